/*
 * Names the three data operations a validation can apply to, adding, updating and removing, as
 * EnumType constants with order, code and label only.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class ValidationType extends EnumType<ValidationType> {
  public static final ValidationType ADD = new ValidationType(10, "ADD", "When add data");

  public static final ValidationType UPDATE = new ValidationType(20, "UPDATE", "When update data");

  public static final ValidationType REMOVE = new ValidationType(30, "REMOVE", "When remove data");

  public ValidationType(int order, String type, String friendlyType) {
    super(order, type, friendlyType);
  }
}
