/*
 * Gives the delete-permission levels as EnumType constants with order, type code, label,
 * description and message key.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class RemoveAuthType extends EnumType<RemoveAuthType> {

  /**
   * Orders start at 20 with no level at 10, and NOT_PERMITTED sits at 100; there is no ALL or
   * LOGGED_IN option here.
   */
  public static final RemoveAuthType OWNED = new RemoveAuthType(20, "OWNED", "Owned", "자신이 작성한 데이터만", "global.type.remove.auth.type.owned");

  public static final RemoveAuthType PASSWORD = new RemoveAuthType(30, "PASSWORD", "Password restricted", "작성 시 입력한 비밀번호를 확인하는 방식", "global.type.remove.auth.type.password");

  public static final RemoveAuthType NOT_PERMITTED = new RemoveAuthType(100, "NOT_PERMITTED", "Not Permitted", "Fetch 권한 없음", "global.type.remove.auth.type.not.permitted");

  public RemoveAuthType(int order, String type, String friendlyType, String description, String messageKey) {
    super(order, type, friendlyType, description, messageKey);
  }
}
