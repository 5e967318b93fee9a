/*
 * Names the entity kinds a custom entity can point at, each pairing a field name with a FieldType
 * lookup from which the target class name is taken.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

import org.dalnovan.cms.field.type.FieldType;

public class CustomEntityTargetEntityType extends EnumType<CustomEntityTargetEntityType> {

  public static final CustomEntityTargetEntityType PRODUCT = new CustomEntityTargetEntityType(100, "PRODUCT", "Product", "상품", "product", "product_id", FieldType.PRODUCT_LOOKUP);

  public static final CustomEntityTargetEntityType PRODUCT_SEGMENT = new CustomEntityTargetEntityType(200, "PRODUCT_SEGMENT", "ProductSegment", "상품 그룹", "product.segment", "product_id", FieldType.PRODUCT_SEGMENT_LOOKUP);

  public static final CustomEntityTargetEntityType CATEGORY = new CustomEntityTargetEntityType(300, "CATEGORY", "Category", "카테고리", "category", "category_id", FieldType.CATEGORY_LOOKUP);

  protected String className;

  protected String fieldName;

  protected FieldType fieldType;

  public CustomEntityTargetEntityType(int order, String type, String friendlyType, String description, String messageKey, String fieldName, FieldType fieldType) {
    super(order, type, friendlyType, description, messageKey);
    this.fieldName = fieldName;
    this.fieldType = fieldType;
    // fieldType must be assigned before this line reads it; a null FieldType would throw
    // NullPointerException here, and a FieldType with no lookup class name is rejected just below.
    this.className = this.fieldType.getLookupClassName();
    if (this.className == null) {
      // Because the constants are static fields, a throw here during class initialisation surfaces
      // as ExceptionInInitializerError when the class is first used.
      throw new RuntimeException("FieldType must have lookupClassName. Choose PRODUCT_LOOKUP, PRODUCT_SEGMENT_LOOKUP or CATEGORY_LOOKUP");
    }
  }

  public String getClassName() {
    return className;
  }

  public String getFieldName() {
    return fieldName;
  }

  public FieldType getFieldType() {
    return fieldType;
  }
}
