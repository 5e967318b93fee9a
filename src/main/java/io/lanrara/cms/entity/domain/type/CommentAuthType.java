/*
 * Defines the four fixed comment-permission levels as shared constants of the project's EnumType,
 * each built from an order, a type code, an English label, a Korean description and a message key.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class CommentAuthType extends EnumType<CommentAuthType> {

  public static final CommentAuthType ALL = new CommentAuthType(10, "ALL", "All", "모든 작성자에게 커멘트 권한 부여", "global.type.comment.auth.type.all");

  public static final CommentAuthType LOGGED_IN = new CommentAuthType(20, "LOGGED_IN", "Logged in", "로그인한 경우에만 커멘트 권한 부여", "global.type.comment.auth.type.logged.in");

  public static final CommentAuthType ADMIN_ONLY = new CommentAuthType(30, "ADMIN_ONLY", "Admin Only", "관리자에게만 커멘트 권한 부여 ", "global.type.comment.auth.type.admin.only");

  /**
   * NOT_PERMITTED uses order 40, directly after ADMIN_ONLY, while the other auth types in this
   * package give it 100.
   */
  public static final CommentAuthType NOT_PERMITTED = new CommentAuthType(40, "NOT_PERMITTED", "Not Permitted", "권한 없음", "global.type.comment.auth.type.not.permitted");


  public CommentAuthType(int order, String type, String friendlyType, String description, String messageKey) {
    super(order, type, friendlyType, description, messageKey);
  }

}
