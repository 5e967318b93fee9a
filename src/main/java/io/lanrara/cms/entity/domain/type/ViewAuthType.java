/*
 * Enumerates the read-permission levels as EnumType constants, each built from order, type code,
 * label, description and message key.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class ViewAuthType extends EnumType<ViewAuthType> {

  /**
   * Has five levels with orders 10, 20, 30, 40 and 100; unlike CommentAuthType and CreateAuthType,
   * LOGGED_IN comes after OWNED and PASSWORD here rather than at 20.
   */
  public static final ViewAuthType ALL = new ViewAuthType(10, "ALL", "All", "모든 데이터", "global.type.view.auth.type.all");

  public static final ViewAuthType OWNED = new ViewAuthType(20, "OWNED", "Owned", "자신이 작성한 데이터. 내 글에 대한 답변 포함", "global.type.view.auth.type.owned");

  public static final ViewAuthType PASSWORD = new ViewAuthType(30, "PASSWORD", "Password restricted", "작성 시 입력한 비밀번호를 입력해야만 볼 수 있음", "global.type.view.auth.type.password");

  public static final ViewAuthType LOGGED_IN = new ViewAuthType(40, "LOGGED_IN", "Logged in", "로그인한 경우에만 볼 수 있음", "global.type.view.auth.type.logged.in");

  public static final ViewAuthType NOT_PERMITTED = new ViewAuthType(100, "NOT_PERMITTED", "Not Permitted", "읽기 권한 없음", "global.type.view.auth.type.not.permitted");


  public ViewAuthType(int order, String type, String friendlyType, String description, String messageKey) {
    super(order, type, friendlyType, description, messageKey);
  }

}
