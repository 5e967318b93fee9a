/*
 * Describes how one field is configured: its name and display label, its SupportedFieldType, an
 * optional foreign-key class, a validation pattern with the message key for its error, its
 * position, its length bounds, and whether it is required. Lombok supplies getters, setters, an
 * empty constructor and an all-fields constructor. Each with-method sets one field and returns the
 * same instance, so calls can be chained, e.g. new
 * FieldConfigDTO().withName("title").withRequired(true).
 */
package io.lanrara.cms.entity.domain.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.dalnovan.common.presentation.client.SupportedFieldType;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class FieldConfigDTO implements Serializable {

  private String name;

  private String friendlyName;

  private SupportedFieldType fieldType;

  private String additionalForeignKeyClass;

  private String validationRegEx;

  private String validationErrorMessageKey;

  /**
   * The order and length bounds are boxed Integers and start as null, whereas required is a
   * primitive and starts as false.
   */
  private Integer fieldOrder;

  private Integer minLength;

  private Integer maxLength;

  private boolean required;

  public FieldConfigDTO withName(String name) {
    this.name = name;
    return this;
  }

  public FieldConfigDTO withFriendlyName(String friendlyName) {
    this.friendlyName = friendlyName;
    return this;
  }

  public FieldConfigDTO withFieldType(SupportedFieldType fieldType) {
    this.fieldType = fieldType;
    return this;
  }

  public FieldConfigDTO withAdditionalForeignKeyClass(String additionalForeignKeyClass) {
    this.additionalForeignKeyClass = additionalForeignKeyClass;
    return this;
  }

  public FieldConfigDTO withValidationRegEx(String validationRegEx) {
    this.validationRegEx = validationRegEx;
    return this;
  }

  public FieldConfigDTO withValidationErrorMessageKey(String validationErrorMessageKey) {
    this.validationErrorMessageKey = validationErrorMessageKey;
    return this;
  }

  public FieldConfigDTO withFieldOrder(Integer fieldOrder) {
    this.fieldOrder = fieldOrder;
    return this;
  }

  public FieldConfigDTO withMinLength(Integer minLength) {
    this.minLength = minLength;
    return this;
  }

  public FieldConfigDTO withMaxLength(Integer maxLength) {
    this.maxLength = maxLength;
    return this;
  }

  public FieldConfigDTO withRequired(boolean required) {
    this.required = required;
    return this;
  }

}
