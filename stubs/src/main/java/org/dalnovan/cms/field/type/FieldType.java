// Stand-in for the platform's custom field types: only the constants and members this module uses.
package org.dalnovan.cms.field.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The type of a custom field. A lookup type is stored as {@code ADDITIONAL_FOREIGN_KEY|<entity class>}
 * and answers that class as its lookup class.
 */
public class FieldType extends EnumType<FieldType> {

    private static final long serialVersionUID = 1L;

    private static final String FOREIGN_KEY_PREFIX = "ADDITIONAL_FOREIGN_KEY|";

    public static final FieldType STRING = new FieldType("STRING", "String");
    public static final FieldType INTEGER = new FieldType("INTEGER", "Integer");
    public static final FieldType BOOLEAN = new FieldType("BOOLEAN", "Boolean");
    public static final FieldType DATE = new FieldType("DATE", "Date");
    public static final FieldType MONEY = new FieldType("MONEY", "Money");
    public static final FieldType COLOR = new FieldType("COLOR", "Color");
    public static final FieldType HTML = new FieldType("HTML", "Rich Text");
    public static final FieldType ENUMERATION = new FieldType("ENUMERATION", "Enumeration");
    public static final FieldType IMAGE = new FieldType("IMAGE", "Image");
    public static final FieldType PRODUCT_LOOKUP =
            new FieldType(FOREIGN_KEY_PREFIX + "org.dalnovan.core.catalog.domain.ProductImpl", "Product Lookup");
    public static final FieldType PRODUCT_SEGMENT_LOOKUP =
            new FieldType(FOREIGN_KEY_PREFIX + "io.lanrara.core.catalog.domain.ProductSegmentImpl", "Product Segment Lookup");
    public static final FieldType CATEGORY_LOOKUP =
            new FieldType(FOREIGN_KEY_PREFIX + "org.dalnovan.core.catalog.domain.CategoryImpl", "Category Lookup");

    public FieldType(String type, String friendlyType) {
        super(type, friendlyType);
    }

    /**
     * The entity class a lookup field points to, null when this is not a lookup type.
     */
    public String getLookupClassName() {
        String type = getType();
        return type != null && type.startsWith(FOREIGN_KEY_PREFIX) ? type.substring(FOREIGN_KEY_PREFIX.length()) : null;
    }
}
