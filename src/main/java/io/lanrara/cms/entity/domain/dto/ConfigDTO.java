/*
 * Holds the configuration of one custom entity: alias, name, description, six permission settings,
 * three numeric limits and field settings keyed by field name. It is filled field by field through
 * the chained with-methods, or in one step from a CustomEntity, whose stored permission values are
 * turned into the enum types and whose field settings are copied into new FieldConfigDTO objects
 * by parseFieldConfigDTO.
 */
package io.lanrara.cms.entity.domain.dto;

import io.lanrara.cms.entity.domain.CustomEntity;
import io.lanrara.cms.entity.domain.FieldConfig;
import io.lanrara.cms.entity.domain.type.CommentAuthType;
import io.lanrara.cms.entity.domain.type.CreateAuthType;
import io.lanrara.cms.entity.domain.type.RemoveAuthType;
import io.lanrara.cms.entity.domain.type.UpdateAuthType;
import io.lanrara.cms.entity.domain.type.ViewAuthType;
import io.lanrara.cms.entity.domain.type.ViewListAuthType;
import io.lanrara.common.util.EnumTypeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.collections4.MapUtils;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConfigDTO implements Serializable {

  private String alias;

  private String name;

  private String description;

  /**
   * The six auth types start at NOT_PERMITTED under the no-argument and ConfigDTO(String)
   * constructors; the all-arguments constructor assigns whatever it is passed, null included.
   */
  private CreateAuthType createAuthType = CreateAuthType.NOT_PERMITTED;

  private UpdateAuthType updateAuthType = UpdateAuthType.NOT_PERMITTED;

  private RemoveAuthType removeAuthType = RemoveAuthType.NOT_PERMITTED;

  private ViewAuthType viewAuthType = ViewAuthType.NOT_PERMITTED;

  private CommentAuthType commentAuthType = CommentAuthType.NOT_PERMITTED;

  private ViewListAuthType viewListAuthType = ViewListAuthType.NOT_PERMITTED;

  private Integer restrictCreateTimes;
  private Integer restrictUpdateTimes;
  private Integer restrictCommentTimes;

  /**
   * Has no access modifier, so this package can reach it directly; withFieldConfigs replaces the
   * map rather than merging into it.
   */
  Map<String, FieldConfigDTO> fieldConfigs = new HashMap<>();

  public ConfigDTO(String alias) {
    this.alias = alias;
  }

  /**
   * Uses customEntity without a null check, so a null argument throws NullPointerException; each
   * auth value goes through EnumTypeUtil.getEnumType and overwrites the NOT_PERMITTED default.
   */
  public ConfigDTO(CustomEntity customEntity) {
    this.alias = customEntity.getAlias();
    this.setCommentAuthType(EnumTypeUtil.getEnumType(CommentAuthType.class, customEntity.getCommentAuthType()));
    this.setCreateAuthType(EnumTypeUtil.getEnumType(CreateAuthType.class, customEntity.getCreateAuthType()));
    this.setViewAuthType(EnumTypeUtil.getEnumType(ViewAuthType.class, customEntity.getViewAuthType()));
    this.setViewListAuthType(EnumTypeUtil.getEnumType(ViewListAuthType.class, customEntity.getViewListAuthType()));
    this.setUpdateAuthType(EnumTypeUtil.getEnumType(UpdateAuthType.class, customEntity.getUpdateAuthType()));
    this.setRemoveAuthType(EnumTypeUtil.getEnumType(RemoveAuthType.class, customEntity.getRemoveAuthType()));
    this.setName(customEntity.getName());
    this.setDescription(customEntity.getDescription());
    // Gets a newly built map, so adding or removing entries here leaves the entity's own map
    // unchanged.
    this.setFieldConfigs(parseFieldConfigDTO(customEntity));

    this.restrictCreateTimes = customEntity.getRestrictCreateTimes();
    this.restrictUpdateTimes = customEntity.getRestrictUpdateTimes();
    this.restrictCommentTimes = customEntity.getRestrictCommentTimes();
  }


  /**
   * Returns an empty, mutable HashMap when the entity's map is null or empty, since
   * MapUtils.isNotEmpty is false for both. Otherwise each entry is stored under its map key, not
   * under fieldConfig.getName(), so lookups must use the key; an entry keyed "title" with required
   * true and fieldOrder 1 gives dto.get("title") with those two values.
   */
  private Map<String, FieldConfigDTO> parseFieldConfigDTO(CustomEntity customEntity) {
    Map<String, FieldConfigDTO> dto = new HashMap<>();
    if(MapUtils.isNotEmpty(customEntity.getFieldConfigMap())) {
      for(Map.Entry<String, FieldConfig> entry : customEntity.getFieldConfigMap().entrySet()) {
        String fieldName = entry.getKey();
        FieldConfig fieldConfig = entry.getValue();
        // Copies ten properties one by one, so a property not named in this chain is not carried
        // over; a null map value throws NullPointerException at the first getter.
        FieldConfigDTO fieldConfigDTO = new FieldConfigDTO()
                .withFieldType(fieldConfig.getFieldType())
                .withAdditionalForeignKeyClass(fieldConfig.getAdditionalForeignKeyClass())
                .withFriendlyName(fieldConfig.getFriendlyName())
                .withName(fieldConfig.getName())
                .withValidationErrorMessageKey(fieldConfig.getValidationErrorMesageKey())
                .withValidationRegEx(fieldConfig.getValidationRegEx())
                .withMaxLength(fieldConfig.getMaxLength())
                .withMinLength(fieldConfig.getMinLength())
                .withRequired(fieldConfig.isRequired())
                .withFieldOrder(fieldConfig.getFieldOrder());
        dto.put(fieldName, fieldConfigDTO);
      }
    }
    return dto;
  }

  public ConfigDTO withAlias(String alias) {
    this.alias = alias;
    return this;
  }

  public ConfigDTO withName(String name) {
    this.name = name;
    return this;
  }

  public ConfigDTO withDescription(String description) {
    this.description = description;
    return this;
  }

  public ConfigDTO withCreateAuthType(CreateAuthType createAuthType) {
    this.createAuthType = createAuthType;
    return this;
  }

  public ConfigDTO withUpdateAuthType(UpdateAuthType updateAuthType) {
    this.updateAuthType = updateAuthType;
    return this;
  }

  public ConfigDTO withRemoveAuthType(RemoveAuthType removeAuthType) {
    this.removeAuthType = removeAuthType;
    return this;
  }

  public ConfigDTO withViewAuthType(ViewAuthType viewAuthType) {
    this.viewAuthType = viewAuthType;
    return this;
  }

  public ConfigDTO withCommentAuthType(CommentAuthType commentAuthType) {
    this.commentAuthType = commentAuthType;
    return this;
  }

  public ConfigDTO withViewListAuthType(ViewListAuthType viewListAuthType) {
    this.viewListAuthType = viewListAuthType;
    return this;
  }

  public ConfigDTO withRestrictCreateTimes(Integer restrictCreateTimes) {
    this.restrictCreateTimes = restrictCreateTimes;
    return this;
  }

  public ConfigDTO withRestrictUpdateTimes(Integer restrictUpdateTimes) {
    this.restrictUpdateTimes = restrictUpdateTimes;
    return this;
  }

  public ConfigDTO withRestrictCommentTimes(Integer restrictCommentTimes) {
    this.restrictCommentTimes = restrictCommentTimes;
    return this;
  }

  /**
   * Keeps the caller's map itself, so the caller's later changes show up here.
   */
  public ConfigDTO withFieldConfigs(Map<String, FieldConfigDTO> fieldConfigs) {
    this.fieldConfigs = fieldConfigs;
    return this;
  }
}
