// Stand-in for the platform's supported field types: only the constants this module uses.
package org.dalnovan.common.presentation.client;

/**
 * The kind of editor and value of a field. UNKNOWN: not given, the field's Java type decides.
 */
public enum SupportedFieldType {
    UNKNOWN,
    STRING,
    STRING_LIST,
    INTEGER,
    BOOLEAN,
    DATE,
    DATETIME_LOCAL,
    MONEY,
    COLOR,
    HTML,
    HTML_BASIC,
    SOURCE_CODE,
    MEDIA,
    ASSET_LOOKUP,
    BROADLEAF_ENUMERATION,
    DATA_DRIVEN_ENUMERATION,
    ADDITIONAL_FOREIGN_KEY,
    RULE_SIMPLE
}
