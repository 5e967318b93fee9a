/*
 * Lists edit-permission levels as EnumType constants carrying order, type code, label, description
 * and message key.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class UpdateAuthType extends EnumType<UpdateAuthType> {

  /**
   * Has the same three levels and orders as RemoveAuthType, 20, 30 and 100, with message keys
   * under global.type.update.auth.type.
   */
  public static final UpdateAuthType OWNED = new UpdateAuthType(20, "OWNED", "Owned", "자신이 작성한 데이터만", "global.type.update.auth.type.owned");

  public static final UpdateAuthType PASSWORD = new UpdateAuthType(30, "PASSWORD", "Password restricted", "작성 시 입력한 비밀번호를 확인하는 방식", "global.type.update.auth.type.password");

  public static final UpdateAuthType NOT_PERMITTED = new UpdateAuthType(100, "NOT_PERMITTED", "Not Permitted", "권한 없음", "global.type.update.auth.type.not.permitted");

  public UpdateAuthType(int order, String type, String friendlyType, String description, String messageKey) {
    super(order, type, friendlyType, description, messageKey);
  }
}
