/*
 * Carries one field's name, label, value, type and order, with fluent with-methods that set a
 * field and return the same instance for chaining. Two getters are overridden: the label falls
 * back to the name, and whether a field is additional is worked out from a dot in its name rather
 * than read from the stored flag.
 */
package io.lanrara.cms.entity.domain.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.presentation.client.SupportedFieldType;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class FieldDTO implements Serializable {

  private String name;

  private String friendlyName;

  private String value;

  private SupportedFieldType fieldType;

  private String additionalForeignKeyClass;

  private boolean additionalField;

  private Integer fieldOrder;

  /**
   * Returns friendlyName unless it is null, in which case the name is used; with friendlyName null
   * and name "title" this gives "title", while an empty friendlyName is returned as is.
   */
  public String getFriendlyName() {
    return StringUtils.defaultString(friendlyName, name);
  }

  /**
   * A null name gives false, and "attr.color" gives true.
   */
  public boolean isAdditionalField() {
    return StringUtils.contains(name, ".");
  }

  public FieldDTO withName(String name) {
    this.name = name;
    // a dotted name marks an additional field
    this.additionalField = StringUtils.contains(name, ".");
    return this;
  }

  public FieldDTO withFriendlyName(String friendlyName) {
    this.friendlyName = friendlyName;
    return this;
  }

  public FieldDTO withValue(String value) {
    this.value = value;
    return this;
  }

  public FieldDTO withFieldType(SupportedFieldType fieldType) {
    this.fieldType = fieldType;
    return this;
  }

  public FieldDTO withAdditionalForeignKeyClass(String additionalForeignKeyClass) {
    this.additionalForeignKeyClass = additionalForeignKeyClass;
    return this;
  }

  public FieldDTO withFieldOrder(Integer fieldOrder) {
    this.fieldOrder = fieldOrder;
    return this;
  }

  public FieldDTO withAdditionalField(boolean additionalField) {
    this.additionalField = additionalField;
    return this;
  }
}
