package io.lanrara.common.web.response;

import io.lanrara.common.jpa.query.type.SearchConditionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A property to filter by: its name (a dotted path, or a custom field name with its prefix), the comparison and the values.
 */
public class SearchField implements Serializable {

    private final String name;
    private final SearchConditionType condition;
    private final List<String> values;

    public SearchField(String name, SearchConditionType condition, List<String> values) {
        this.name = name;
        this.condition = condition;
        // Copied, so later changes to the caller's list do not reach this field.
        this.values = values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public String getName() {
        return name;
    }

    public SearchConditionType getCondition() {
        return condition;
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * The first value, null if none.
     */
    public String getValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchField)) {
            return false;
        }
        SearchField that = (SearchField) o;
        // Values are compared in order, so [a, b] and [b, a] differ.
        return Objects.equals(name, that.name) && condition == that.condition && values.equals(that.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, condition, values);
    }
}
