/*
 * Turns SearchField filters into JPA criteria predicates against a root or join.
 * addSubQueryCondition walks the fields and resolves each name to a Path, either through getPath
 * or, for prefixed custom fields, through a join on a key/value collection. It then hands the path
 * and the field's string values to getConditionPredicate, which converts them with convert to the
 * path's Java type and picks the CriteriaBuilder call by SearchConditionType. getPath resolves
 * dotted names one segment at a time through the JPA metamodel, falling back to embedded
 * components. The class keeps no state beyond its logger.
 */
package io.lanrara.common.jpa.query;

import io.lanrara.common.jpa.query.type.SearchConditionType;
import io.lanrara.common.web.response.SearchField;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.From;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.Bindable;
import javax.persistence.metamodel.ManagedType;
import javax.persistence.metamodel.SingularAttribute;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds criteria predicates from search fields.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class QueryHelper {

    private static final Logger log = LoggerFactory.getLogger(QueryHelper.class);

    // Only static helpers are offered; the private constructor keeps the class from being
    // instantiated.
    private QueryHelper() {
    }

    /**
     * Predicates for the search fields, each on the property path its name gives (a dotted path; a property of an
     * embedded component may be named directly). Fields naming no property are left out.
     */
    public static List<Predicate> addSubQueryCondition(CriteriaBuilder builder, From<?, ?> root, Collection<SearchField> searchFields) {
        // Null for the identifier turns off the custom-field branch, since isNotEmpty(null) is
        // false.
        return addSubQueryCondition(builder, root, searchFields, null, null, null, null);
    }

    /**
     * As {@link #addSubQueryCondition(CriteriaBuilder, From, Collection)}, and a field whose name starts with the
     * custom field identifier filters through the collection property: an element whose key property equals the
     * rest of the name and whose value property meets the condition.
     */
    public static List<Predicate> addSubQueryCondition(CriteriaBuilder builder, From<?, ?> root, Collection<SearchField> searchFields,
                                                       String collectionField, String keyField, String valueField,
                                                       String customFieldIdentifier) {
        // A null or empty collection gives a new mutable list, so callers may still add predicates
        // to the result.
        if (searchFields == null || searchFields.isEmpty()) {
            return new ArrayList<>();
        }
        List<Predicate> predicates = new ArrayList<>();
        for (SearchField field : searchFields) {
            String name = field.getName();
            // Fields without a name or condition are skipped; a field with a condition but too few
            // values still passes, and BETWEEN then throws further down.
            if (StringUtils.isBlank(name) || field.getCondition() == null) {
                continue;
            }
            // A custom field is recognised only when an identifier is given, and collectionField,
            // keyField and valueField must then name real attributes; e.g. identifier "cf_" and
            // name "cf_color" compare the key with "color".
            if (StringUtils.isNotEmpty(customFieldIdentifier) && name.startsWith(customFieldIdentifier)) {
                // one join per custom field: each element of the collection holds one key
                Join<?, ?> join = root.join(collectionField);
                Predicate key = builder.equal(join.get(keyField), StringUtils.removeStart(name, customFieldIdentifier));
                Predicate value = getConditionPredicate(builder, field.getCondition().name(), join.get(valueField),
                        field.getValue(), field.getValues());
                // Key and value predicates sit on the same join, so both must hold for one and the
                // same collection element.
                predicates.add(builder.and(key, value));
            } else {
                // Unresolvable names are logged and dropped instead of throwing, so an unknown
                // parameter adds no filter.
                Path<?> path = getPath(root, name);
                if (path == null) {
                    log.warn("No property {} on {}: search field left out", name, root.getJavaType().getName());
                    continue;
                }
                predicates.add(getConditionPredicate(builder, field.getCondition().name(), path, field.getValue(),
                        field.getValues()));
            }
        }
        // The predicates are returned uncombined, one per usable field, in the iteration order of
        // searchFields.
        return predicates;
    }

    /**
     * The predicate comparing the expression with the value(s) by the condition (a {@link SearchConditionType} name).
     * String values are converted to the expression's type.
     */
    public static Predicate getConditionPredicate(CriteriaBuilder builder, String condition, Expression<?> expression,
                                                  Object value, List<?> values) {
        // valueOf throws IllegalArgumentException for an unknown name, so condition must be the
        // exact constant name, e.g. "LIKE".
        SearchConditionType type = SearchConditionType.valueOf(condition);
        Class<?> javaType = expression.getJavaType();
        // Only the first value feeds the single-value conditions; the whole list is converted for
        // BETWEEN, IN and NOT_IN, e.g. ["10","20"] on a Long path become 10L and 20L.
        Object single = convert(javaType, value);
        List<Object> all = values == null ? Collections.emptyList()
                : values.stream().map(v -> convert(javaType, v)).collect(Collectors.toList());
        // These casts only satisfy the generic signatures; nothing checks that the path really
        // holds strings or comparables.
        Expression<String> text = (Expression<String>) expression;
        Expression<Comparable> comparable = (Expression<Comparable>) expression;
        switch (type) {
            case EQUALS:
                return builder.equal(expression, single);
            case NOT_EQUALS:
                return builder.notEqual(expression, single);
            case LIKE:
                // LIKE patterns use the raw value escaped, not the converted one, with backslash
                // as escape character, so "50%" becomes the pattern "%50\%%" and matches the
                // percent sign literally.
                return builder.like(text, "%" + escape(value) + "%", '\\');
            case STARTS_WITH:
                return builder.like(text, escape(value) + "%", '\\');
            case ENDS_WITH:
                return builder.like(text, "%" + escape(value), '\\');
            case GREATER_THAN:
                return builder.greaterThan(comparable, (Comparable) single);
            case GREATER_THAN_OR_EQUALS:
                return builder.greaterThanOrEqualTo(comparable, (Comparable) single);
            case LESS_THAN:
                return builder.lessThan(comparable, (Comparable) single);
            case LESS_THAN_OR_EQUALS:
                return builder.lessThanOrEqualTo(comparable, (Comparable) single);
            case BETWEEN:
                // The first two values are the inclusive lower and upper bounds; any further
                // values are ignored.
                if (all.size() < 2) {
                    throw new IllegalArgumentException("BETWEEN needs two values");
                }
                return builder.between(comparable, (Comparable) all.get(0), (Comparable) all.get(1));
            case IN:
                // An empty IN list becomes an always-false disjunction and an empty NOT_IN an
                // always-true conjunction, so no empty IN clause is produced.
                return all.isEmpty() ? builder.disjunction() : expression.in(all);
            case NOT_IN:
                return all.isEmpty() ? builder.conjunction() : builder.not(expression.in(all));
            case IS_NULL:
                return builder.isNull(expression);
            case IS_NOT_NULL:
                return builder.isNotNull(expression);
            // Reached only if SearchConditionType gains a constant without a case here.
            default:
                throw new IllegalArgumentException("Unsupported search condition " + condition);
        }
    }

    /**
     * The path of a dotted property name from the root; a segment that is no property of the current type is looked
     * up in its embedded components. Null when there is no such property.
     */
    public static Path<?> getPath(Path<?> root, String name) {
        // StringUtils.split drops empty segments, so "a..b" resolves like "a.b", and a name with
        // no segments returns the root itself.
        Path<?> path = root;
        for (String segment : StringUtils.split(name, '.')) {
            path = getAttributePath(path, segment);
            // Stops at the first unknown segment, so a partly valid path gives null, never a
            // partial path.
            if (path == null) {
                return null;
            }
        }
        return path;
    }

    private static Path<?> getAttributePath(Path<?> path, String attribute) {
        // Only managed types can be navigated, so a segment after a basic attribute such as a
        // String property ends the walk with null.
        ManagedType<?> type = getManagedType(path.getModel());
        if (type == null) {
            return null;
        }
        // A direct attribute wins over one of the same name inside an embedded component.
        for (Attribute<?, ?> candidate : type.getAttributes()) {
            if (candidate.getName().equals(attribute)) {
                return path.get(attribute);
            }
        }
        // Only one level of embedding is searched, and the first embedded component the attribute
        // set yields that has the attribute is used.
        for (Attribute<?, ?> candidate : type.getAttributes()) {
            if (candidate.getPersistentAttributeType() == Attribute.PersistentAttributeType.EMBEDDED) {
                Path<?> embedded = path.get(candidate.getName());
                ManagedType<?> embeddedType = getManagedType(embedded.getModel());
                if (embeddedType != null && embeddedType.getAttributes().stream().anyMatch(a -> a.getName().equals(attribute))) {
                    return embedded.get(attribute);
                }
            }
        }
        return null;
    }

    private static ManagedType<?> getManagedType(Bindable<?> model) {
        // A root or join path's model is its managed type, while a path reached through get has a
        // SingularAttribute model whose type is checked instead; collection attributes match
        // neither branch, so getPath cannot step into them.
        if (model instanceof ManagedType) {
            return (ManagedType<?>) model;
        }
        if (model instanceof SingularAttribute && ((SingularAttribute<?, ?>) model).getType() instanceof ManagedType) {
            return (ManagedType<?>) ((SingularAttribute<?, ?>) model).getType();
        }
        return null;
    }

    private static String escape(Object value) {
        // Backslashes are doubled first so the escapes added for % and _ are not escaped again,
        // e.g. "a_b" becomes "a\_b"; a null value gives an empty text, so "%%" matches any
        // non-null value.
        String text = value == null ? "" : value.toString();
        return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    private static Object convert(Class<?> type, Object value) {
        // Only strings are converted; other values, a null type, or a value already of the type
        // pass through unchanged.
        if (!(value instanceof String) || type == null || type.isInstance(value)) {
            return value;
        }
        // Parsing works on the trimmed text; bad input such as "abc" for a Long throws
        // NumberFormatException, and date-time or enum failures throw their own exceptions.
        String text = ((String) value).trim();
        if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        } else if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text);
        } else if (type == Short.class || type == short.class) {
            return Short.valueOf(text);
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(text);
        } else if (type == Float.class || type == float.class) {
            return Float.valueOf(text);
        } else if (type == BigDecimal.class) {
            return new BigDecimal(text);
        } else if (type == BigInteger.class) {
            return new BigInteger(text);
        } else if (type == Boolean.class || type == boolean.class) {
            // Boolean.valueOf maps anything but a case-insensitive "true" to false.
            return Boolean.valueOf(text);
        } else if (type == LocalDateTime.class) {
            // Dates and date-times must be in ISO-8601 local form.
            return LocalDateTime.parse(text);
        } else if (type == LocalDate.class) {
            return LocalDate.parse(text);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, text);
        }
        // Any other type keeps the raw string.
        return value;
    }
}
