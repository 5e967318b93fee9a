/*
 * Defines reserved board aliases whose type codes are the lowercase alias strings, and adds a
 * template path to the usual EnumType fields.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class ReservedAliasType extends EnumType<ReservedAliasType> {

  public static final ReservedAliasType NOTICE = new ReservedAliasType(10, "notice", "Notice", "공지사항", "global.type.reserved.alias.type.notice", "/help/board/notice");

  public static final ReservedAliasType FAQ = new ReservedAliasType(20, "faq", "FAQ", "FAQ", "global.type.reserved.alias.type.faq", "/help/board/faq");

  public static final ReservedAliasType QNA = new ReservedAliasType(30, "qna", "Q&A", "Q&A", "global.type.reserved.alias.type.qna", "/help/board/qna");

  /**
   * Set once by the constructor and read through getTemplatePath; each shown constant points under
   * /help/board/, e.g. NOTICE uses /help/board/notice.
   */
  protected String templatePath;

  public ReservedAliasType(int order, String type, String friendlyType, String description, String messageKey, String templatePath) {
    super(order, type, friendlyType, description, messageKey);
    this.templatePath = templatePath;
  }

  public String getTemplatePath() {
    return templatePath;
  }
}
