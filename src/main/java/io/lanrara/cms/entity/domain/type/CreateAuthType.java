/*
 * Lists the write-permission levels as EnumType constants, passing order, type code, label,
 * description and message key to the superclass.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class CreateAuthType extends EnumType<CreateAuthType> {

  public static final CreateAuthType ALL = new CreateAuthType(10, "ALL", "All", "작성 제한 없음", "global.type.create.auth.type.all");

  public static final CreateAuthType LOGGED_IN = new CreateAuthType(20, "LOGGED_IN", "Logged in", "로그인한 경우에만 작성 가능", "global.type.create.auth.type.logged.in");

  public static final CreateAuthType ADMIN_ONLY = new CreateAuthType(30, "ADMIN_ONLY", "Admin Only", "관리자만 작성 가능", "global.type.create.auth.type.admin.only");

  /**
   * NOT_PERMITTED takes order 100, leaving a gap after ADMIN_ONLY at 30; the other orders step by
   * 10 from 10.
   */
  public static final CreateAuthType NOT_PERMITTED = new CreateAuthType(100, "NOT_PERMITTED", "Not Permitted", "작성 권한 없음", "global.type.create.auth.type.not.permitted");

  public CreateAuthType(int order, String type, String friendlyType, String description, String messageKey) {
    super(order, type, friendlyType, description, messageKey);
  }


}
