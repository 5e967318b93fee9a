/*
 * Fixed set of popup types, each with a sort order, code, English label, Korean label and message
 * key, passed to EnumType.
 */
package io.lanrara.cms.popup.service.type;

import io.lanrara.common.enumeration.EnumType;

public class PopupType extends EnumType<PopupType> {
    public static final PopupType URL = new PopupType(100, "URL", "Specific URL", "특정 URL", "global.type.popup.type.url");
    public static final PopupType CATEGORY = new PopupType(200, "CATEGORY", "Category", "카테고리", "global.type.popup.type.category");
    public static final PopupType PRODUCT = new PopupType(300, "PRODUCT", "Product", "상품", "global.type.popup.type.product");
    /**
     * GLOBAL takes Integer.MAX_VALUE as its order, which places it after URL (100), CATEGORY (200)
     * and PRODUCT (300) in any sort by that value.
     */
    public static final PopupType GLOBAL = new PopupType(Integer.MAX_VALUE, "GLOBAL", "Global", "모든 위치", "global.type.popup.type.global");

    public PopupType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
