/*
 * Enumerates page kinds as EnumType constants, each built with only an order, a type code and a
 * label through the three-argument superclass constructor.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class PageType extends EnumType<PageType> {

  /**
   * 리스트 페이지
   */
  public static final PageType LIST = new PageType(10, "LIST", "List");

  /**
   * 상세 페이지
   */
  public static final PageType VIEW = new PageType(20, "VIEW", "View");

  /**
   * 작성 페이지
   */
  public static final PageType CREATE = new PageType(30, "CREATE", "Create");

  /**
   * 수정 페이지
   */
  public static final PageType UPDATE = new PageType(40, "UPDATE", "Update");

  /**
   * 삭제 페이지
   */
  public static final PageType REMOVE = new PageType(50, "REMOVE", "Remove");

  /**
   * 덧글
   */
  public static final PageType COMMENT = new PageType(60, "COMMENT", "Comment");

  /**
   * 커스텀 페이지
   */
  public static final PageType CUSTOM = new PageType(100, "CUSTOM", "Custom");


  /**
   * Unlike the auth types, no description or message key is passed; the page constants step by 10
   * from 10 to 60, and CUSTOM sits at 100.
   */
  public PageType(int order, String type, String friendlyType) {
    super(order, type, friendlyType);
  }
}
