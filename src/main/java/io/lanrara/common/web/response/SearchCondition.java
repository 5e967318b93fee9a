/*
 * Parses request-style filter and sort parameters into a set of SearchField objects and an ordered
 * map of SortField objects, both filled once in the constructor. Each filter entry goes through
 * toSearchField, which splits its key into a name and an optional condition and trims its values.
 * Entries whose condition is unknown, or that need values and have none, are dropped rather than
 * reported.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.jpa.query.type.SearchConditionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The filters and the sort order of a list.
 * <p>
 * A filter is given as name → values; the name may end with ":CONDITION" (a {@link SearchConditionType}, e.g.
 * "title:LIKE"). Without condition one value means EQUALS and several mean IN. Blank values are left out.
 * A sort is given as "name" or "name,asc|desc".
 */
public class SearchCondition implements Serializable {

    public static final String CONDITION_SEPARATOR = ":";

    /**
     * A LinkedHashSet keeps input order and, through SearchField.equals, drops an entry equal in
     * name, condition and values.
     */
    private final Set<SearchField> searchFields = new LinkedHashSet<>();

    /**
     * Keyed by name, so a repeated sort name replaces its direction but keeps its first position.
     */
    private final Map<String, SortField> sortFields = new LinkedHashMap<>();

    public SearchCondition(Map<String, String[]> searchConditions) {
        this(searchConditions, null);
    }

    public SearchCondition(Map<String, String[]> searchConditions, String[] sorts) {
        if (searchConditions != null) {
            for (Map.Entry<String, String[]> entry : searchConditions.entrySet()) {
                SearchField field = toSearchField(entry.getKey(), entry.getValue());
                if (field != null) {
                    searchFields.add(field);
                }
            }
        }
        if (sorts != null) {
            for (String sort : sorts) {
                // For "title,desc" the name is "title" and the direction "desc"; for "title"
                // substringAfter gives an empty direction, left for SortField to interpret.
                String name = StringUtils.trimToNull(StringUtils.substringBefore(sort, ","));
                if (name != null) {
                    sortFields.put(name, new SortField(name, StringUtils.trim(StringUtils.substringAfter(sort, ","))));
                }
            }
        }
    }

    private static SearchField toSearchField(String key, String[] rawValues) {
        // substringBefore cuts at the first colon, so "a:b:LIKE" gives name "a" and condition text
        // "b:LIKE", which matches no constant and is rejected.
        String name = StringUtils.trimToNull(StringUtils.substringBefore(key, CONDITION_SEPARATOR));
        if (name == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (String value : rawValues == null ? new String[0] : rawValues) {
            if (StringUtils.isNotBlank(value)) {
                values.add(value.trim());
            }
        }
        SearchConditionType condition;
        if (key.contains(CONDITION_SEPARATOR)) {
            // Upper-casing first makes condition names case-insensitive, e.g. "title:like" becomes
            // LIKE.
            condition = EnumUtils.getEnum(SearchConditionType.class,
                    StringUtils.upperCase(StringUtils.substringAfter(key, CONDITION_SEPARATOR).trim()));
            if (condition == null) {
                return null;
            }
        } else {
            // Only non-blank values count here: ["a", " "] leaves one value and yields EQUALS.
            condition = values.size() > 1 ? SearchConditionType.IN : SearchConditionType.EQUALS;
        }
        // IS_NULL and IS_NOT_NULL are kept even with no values.
        boolean needsValue = condition != SearchConditionType.IS_NULL && condition != SearchConditionType.IS_NOT_NULL;
        if (needsValue && values.isEmpty()) {
            return null;
        }
        return new SearchField(name, condition, values);
    }

    public Set<SearchField> getSearchFields() {
        return searchFields;
    }

    /**
     * Sort fields by name, in the order given.
     */
    public Map<String, SortField> getSortFields() {
        return sortFields;
    }
}
