package io.lanrara.common.jpa.query.type;

/**
 * How a search value is compared with a property.
 */
public enum SearchConditionType {
    /**
     * SearchCondition picks EQUALS for a filter with no condition and one value, and IN for
     * several.
     */
    EQUALS,
    NOT_EQUALS,
    /** contains the value */
    LIKE,
    STARTS_WITH,
    ENDS_WITH,
    GREATER_THAN,
    GREATER_THAN_OR_EQUALS,
    LESS_THAN,
    LESS_THAN_OR_EQUALS,
    /** between the first two values */
    BETWEEN,
    IN,
    NOT_IN,
    /**
     * IS_NULL and IS_NOT_NULL are the only conditions that SearchCondition keeps without values.
     */
    IS_NULL,
    IS_NOT_NULL
}
