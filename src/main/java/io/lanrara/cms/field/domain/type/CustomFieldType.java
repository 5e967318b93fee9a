/*
 * Lists the kinds of custom field in two families. The plain kinds, orders 1 to 12, use the
 * six-argument constructor: each maps to its own SupportedFieldType, reports lookup as false with
 * empty target class and lookup property, and carries a short search field type code. The lookup
 * kinds, orders 100 to 600, use the seven-argument constructor: each reports
 * SupportedFieldType.ADDITIONAL_FOREIGN_KEY, lookup as true, a fully qualified implementation
 * class name and a lookup property path, and a null search field type. Every kind passes a null
 * message key to EnumType.
 */
package io.lanrara.cms.field.domain.type;

import io.lanrara.common.enumeration.EnumType;

import org.dalnovan.common.presentation.client.SupportedFieldType;

public class CustomFieldType extends EnumType<CustomFieldType> {
    /**
     * Search codes are shared between kinds: DATETIME_LOCAL and DATE both use "dt" and the same
     * friendly type "Date", and STRING, COLOR and the enumeration and asset kinds all use "s", so
     * neither field tells those kinds apart.
     */
    public static final CustomFieldType STRING = new CustomFieldType(1, "STRING", "String", SupportedFieldType.STRING, "문자열", "s");
    public static final CustomFieldType STRING_LIST = new CustomFieldType(2, "STRING_LIST", "String List", SupportedFieldType.STRING_LIST, "문자열 리스트", "ss");
    public static final CustomFieldType INTEGER = new CustomFieldType(3, "INTEGER", "Integer", SupportedFieldType.INTEGER, "숫자", "i");
    public static final CustomFieldType BOOLEAN = new CustomFieldType(4, "BOOLEAN", "Boolean", SupportedFieldType.BOOLEAN, "예/아니오", "b");
    public static final CustomFieldType DATETIME_LOCAL = new CustomFieldType(5, "DATETIME_LOCAL", "Date", SupportedFieldType.DATETIME_LOCAL, "날짜와 시각", "dt");
    public static final CustomFieldType DATE = new CustomFieldType(6, "DATE", "Date", SupportedFieldType.DATE, "날짜", "dt");
    public static final CustomFieldType MONEY = new CustomFieldType(7, "MONEY", "Money", SupportedFieldType.MONEY, "금액", "p");
    public static final CustomFieldType COLOR = new CustomFieldType(8, "COLOR", "Color", SupportedFieldType.COLOR, "색상", "s");
    public static final CustomFieldType HTML = new CustomFieldType(9, "HTML", "Rich Text (HTML)", SupportedFieldType.HTML, "HTML 에디터", "t");
    public static final CustomFieldType BROADLEAF_ENUMERATION = new CustomFieldType(10, "BROADLEAF_ENUMERATION", "Type Enumerations", SupportedFieldType.BROADLEAF_ENUMERATION, "프로그램 옵션", "s");
    public static final CustomFieldType DATA_DRIVEN_ENUMERATION = new CustomFieldType(11, "DATA_DRIVEN_ENUMERATION", "List of Items", SupportedFieldType.DATA_DRIVEN_ENUMERATION, "사용자 정의 옵션", "s");
    public static final CustomFieldType ASSET_LOOKUP = new CustomFieldType(12, "ASSET_LOOKUP", "Image Upload", SupportedFieldType.ASSET_LOOKUP, "이미지 업로드", "s");

    /**
     * Here the third argument is the target class name and the fourth the friendly type, the
     * reverse of where the plain constructor takes the friendly type; search field type is null,
     * so getSearchFieldType returns null for every lookup kind.
     */
    public static final CustomFieldType PRODUCT_LOOKUP = new CustomFieldType(100, "PRODUCT_LOOKUP", "org.dalnovan.core.catalog.domain.ProductImpl",  "Lookup - Product", "상품 선택", "defaultSku.name", null);
    public static final CustomFieldType PRODUCT_SEGMENT_LOOKUP = new CustomFieldType(110, "PRODUCT_SEGMENT_LOOKUP", "io.lanrara.core.catalog.domain.ProductSegmentImpl", "Lookup - Product Segment", "상품 그룹 선택", "name", null);
    public static final CustomFieldType CATEGORY_LOOKUP = new CustomFieldType(200, "CATEGORY_LOOKUP", "org.dalnovan.core.catalog.domain.CategoryImpl", "Lookup - Category", "카테고리 선택", "name", null);
    public static final CustomFieldType CUSTOMER_LOOKUP = new CustomFieldType(400, "CUSTOMER_LOOKUP", "org.dalnovan.profile.core.domain.CustomerImpl", "Lookup - Customer", "고객 선택", "username", null);
    /**
     * The page lookup uses "description" as its lookup property, unlike the "name" or "username"
     * of the others.
     */
    public static final CustomFieldType PAGE_LOOKUP = new CustomFieldType(500, "PAGE_LOOKUP", "org.dalnovan.cms.page.domain.PageImpl", "Lookup - Page", "페이지 선택", "description", null);
    public static final CustomFieldType CODE_SNIPPET_LOOKUP = new CustomFieldType(600, "CODE_SNIPPET_LOOKUP", "io.lanrara.cms.snippet.domain.CodeSnippetImpl", "Lookup - Code Snippet", "코드 스니펫 선택", "name", null);

    /**
     * A short code for plain kinds and null for lookup kinds.
     */
    private final String searchFieldType;
    private final boolean lookup;
    private final String targetEntityClassName;
    private final SupportedFieldType supportedFieldType;
    /**
     * Empty for plain kinds, otherwise a property path such as "defaultSku.name" for
     * PRODUCT_LOOKUP.
     */
    private final String lookupPropertyName;

    public CustomFieldType(int order, String type, String friendlyType, SupportedFieldType supportedFieldType, String description, String searchFieldType) {
        super(order, type, friendlyType, description, null);
        this.supportedFieldType = supportedFieldType;
        this.lookup = false;
        // Empty strings rather than null, so plain kinds return "" from these getters; isLookup is
        // the field that separates the two families.
        this.targetEntityClassName = "";
        this.lookupPropertyName = "";
        this.searchFieldType = searchFieldType;
    }

    public CustomFieldType(int order, String type, String targetEntityClassName, String friendlyType, String description, String lookupPropertyName, String searchFieldType) {
        super(order, type, friendlyType, description, null);
        // Every lookup kind gets this one supported type regardless of its target, so the target
        // class name is what distinguishes them.
        this.supportedFieldType = SupportedFieldType.ADDITIONAL_FOREIGN_KEY;
        this.lookup = true;
        this.targetEntityClassName = targetEntityClassName;
        this.lookupPropertyName = lookupPropertyName;
        this.searchFieldType = searchFieldType;
    }

    public String getSearchFieldType() {
        return searchFieldType;
    }

    public boolean isLookup() {
        return lookup;
    }

    public String getTargetEntityClassName() {
        return targetEntityClassName;
    }

    public SupportedFieldType getSupportedFieldType() {
        return supportedFieldType;
    }

    public String getLookupPropertyName() {
        return lookupPropertyName;
    }
}
