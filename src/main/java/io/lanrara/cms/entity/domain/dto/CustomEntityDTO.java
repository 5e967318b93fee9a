/*
 * Carries one custom entity to the response layer: its ConfigDTO, paging, data rows, child
 * entities, name-value attributes, error state and flags for what the current user may do.
 * setDataRowTotalCount keeps the row count and the Paging object in step, but only if paging was
 * set before it.
 */
package io.lanrara.cms.entity.domain.dto;

import io.lanrara.cms.entity.domain.CustomEntityAttribute;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.Paging;
import io.lanrara.common.web.response.ResponseHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Equality covers every field and recurses into child entities; ConfigDTO has no equals, so
 * configs match only as the same object or both null.
 */
@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class CustomEntityDTO implements ResponseHolder {

  private ConfigDTO configDTO;

  private Paging paging;

  private Long id;

  private String alias;

  private Long currentCustomerId;

  private String templatePath;

  private boolean ableViewList;

  private boolean ableCreate;

  private boolean login;

  private boolean useSortPriority;

  private String url;

  private int dataRowTotalCount;

  private List<DataRowDTO> dataRows = new ArrayList<>();

  private List<CustomEntityDTO> childEntities = new ArrayList<>();

  private Map<String, String> attributes = new HashMap<>();

  private ErrorDTO error = new ErrorDTO();

  private String metadata;

  public CustomEntityDTO(ConfigDTO configDTO) {
    this.configDTO = configDTO;
  }

  public CustomEntityDTO(ErrorDTO error) {
    this.error = error;
  }

  /**
   * Because this setter is written by hand, Lombok generates none for this field. The count always
   * reaches the field but reaches Paging, then init(), only when paging is non-null, so withPaging
   * must come before this call.
   */
  public void setDataRowTotalCount(int dataRowTotalCount) {
    this.dataRowTotalCount = dataRowTotalCount;
    if (this.paging != null) {
      this.getPaging().setTotalCount(dataRowTotalCount);
      this.getPaging().init();
    }
  }

  /**
   * Keys each entry by the attribute's getName(), not the map key, adding to existing entries; a
   * repeated name keeps the last value, and a null map or attribute throws NullPointerException.
   */
  public CustomEntityDTO withAttributes(Map<String, CustomEntityAttribute> customEntityAttributes) {
    for (Map.Entry<String,CustomEntityAttribute> entry : customEntityAttributes.entrySet()) {
      this.attributes.put(entry.getValue().getName(), entry.getValue().getValue());
    }
    return this;
  }

  /**
   * A null error, possible through withError or setError, counts as no error.
   */
  public boolean isError() {
    return error != null && error.isError();
  }

  public void addDataRow(DataRowDTO dataRowDTO) {
    // withDataRows(null) or setDataRows(null) can leave the list null, so it is recreated first.
    if (this.dataRows == null) {
      this.dataRows = new ArrayList<>();
    }
    this.dataRows.add(dataRowDTO);
  }

  public CustomEntityDTO withConfigDTO(ConfigDTO configDTO) {
    this.configDTO = configDTO;
    return this;
  }

  public CustomEntityDTO withPaging(Paging paging) {
    this.paging = paging;
    return this;
  }

  public CustomEntityDTO withId(Long id) {
    this.id = id;
    return this;
  }

  public CustomEntityDTO withAlias(String alias) {
    this.alias = alias;
    return this;
  }

  public CustomEntityDTO withCurrentCustomerId(Long currentCustomerId) {
    this.currentCustomerId = currentCustomerId;
    return this;
  }

  public CustomEntityDTO withTemplatePath(String templatePath) {
    this.templatePath = templatePath;
    return this;
  }

  public CustomEntityDTO withAbleViewList(boolean ableViewList) {
    this.ableViewList = ableViewList;
    return this;
  }

  public CustomEntityDTO withAbleCreate(boolean ableCreate) {
    this.ableCreate = ableCreate;
    return this;
  }

  public CustomEntityDTO withLogin(boolean login) {
    this.login = login;
    return this;
  }

  public CustomEntityDTO withUseSortPriority(boolean useSortPriority) {
    this.useSortPriority = useSortPriority;
    return this;
  }

  public CustomEntityDTO withUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * Goes through setDataRowTotalCount so paging is updated the same way.
   */
  public CustomEntityDTO withDataRowTotalCount(int dataRowTotalCount) {
    setDataRowTotalCount(dataRowTotalCount);
    return this;
  }

  /**
   * Keeps the caller's list itself, so later addDataRow calls append to it.
   */
  public CustomEntityDTO withDataRows(List<DataRowDTO> dataRows) {
    this.dataRows = dataRows;
    return this;
  }

  public CustomEntityDTO withChildEntities(List<CustomEntityDTO> childEntities) {
    this.childEntities = childEntities;
    return this;
  }

  public CustomEntityDTO withError(ErrorDTO error) {
    this.error = error;
    return this;
  }
  
  public CustomEntityDTO withMetadata(String metadata) {
    this.metadata = metadata;
    return this;
  }
}
