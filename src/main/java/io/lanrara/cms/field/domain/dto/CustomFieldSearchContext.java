/*
 * Bundles the inputs of a custom-field search (target entity type, condition type, property key
 * and filter values) and, when a target type is given, resolves that type's attribute interface
 * and entity class by name with Class.forName during construction. Filter values are copied into
 * an Object list, and an empty or null input becomes a single "0", so the list is never empty.
 * Class loading failures are only logged and leave the class fields null; validate then turns
 * those, and any other missing input, into an IllegalArgumentException through Spring's Assert, so
 * it should run before the getters are relied on.
 */
package io.lanrara.cms.field.domain.dto;

import io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType;
import io.lanrara.common.jpa.query.type.SearchConditionType;
import io.lanrara.common.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class CustomFieldSearchContext implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(CustomFieldSearchContext.class);

    private final CustomFieldTargetEntityType customFieldTargetEntityType;
    private final SearchConditionType searchConditionType;
    private final String propertyKey;
    private List<Object> filterValues;
    private Class<?> interfaceClass;
    private Class<?> entityClass;

    @Builder
    public CustomFieldSearchContext(final CustomFieldTargetEntityType customFieldTargetEntityType, final SearchConditionType searchConditionType, final String propertyKey, final List<String> filterValues) {
        this.customFieldTargetEntityType = customFieldTargetEntityType;
        this.searchConditionType = searchConditionType;
        this.propertyKey = propertyKey;
        setOriginFilterValues(filterValues);
        // With no target type there are no class names to load; validate reports the null type
        // instead.
        if (customFieldTargetEntityType != null) {
            setClasses();
        }
    }

    public Object getSingleFilterValue() {
        // Safe to index 0 because setOriginFilterValues never leaves the list empty.
        return filterValues.get(0);
    }

    // Without any filter value, "0" is used as the default
    private void setOriginFilterValues(final List<String> originFilterValues) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach this
        // context; emptyIfNull turns null into an empty list, so null and [] both end up as ["0"],
        // while ["a", "b"] is kept as is.
        final List<Object> filterValues = new ArrayList<>(CollectionUtils.emptyIfNull(originFilterValues));
        this.filterValues = CollectionUtils.isEmpty(filterValues) ? CollectionUtil.list(new Object[]{"0"}) : filterValues;
    }

    private void setClasses() {
        try {
            // If this lookup fails the next line never runs, so both classes stay null; if only
            // the second fails, interfaceClass is set and entityClass stays null.
            this.interfaceClass = Class.forName(customFieldTargetEntityType.getAttributeInterface());
            this.entityClass = Class.forName(customFieldTargetEntityType.getAttributeEntityClass());
        } catch (ClassNotFoundException e) {
            // The exception is neither rethrown nor logged, so the cause surfaces later only
            // through validate.
            log.warn("Class 를 로딩하는 중 오류가 발생했습니다.");
        }
    }

    public void validate() {
        Assert.notNull(customFieldTargetEntityType, "CustomFieldTargetEntityType 정보가 없습니다");
        Assert.notNull(searchConditionType, "파라미터 searchConditionType 정보가 없습니다");
        Assert.notNull(propertyKey, "파라미터 propertyKey 정보가 없습니다");
        // Always passes after construction, since the constructor sets filterValues to a non-null
        // list.
        Assert.notNull(filterValues, "파라미터 filterValues 정보가 없습니다");
        Assert.notNull(interfaceClass, "인터페이스 클래스 정보가 없습니다. 유효하지 않은 CustomFieldTargetEntityType 일 수 있습니다.");
        Assert.notNull(entityClass, "엔티티 클래스 정보가 없습니다. 유효하지 않은 CustomFieldTargetEntityType 일 수 있습니다.");
    }

    public CustomFieldTargetEntityType getCustomFieldTargetEntityType() {
        return customFieldTargetEntityType;
    }

    public SearchConditionType getSearchConditionType() {
        return searchConditionType;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    public List<Object> getFilterValues() {
        return filterValues;
    }

    public Class<?> getInterfaceClass() {
        return interfaceClass;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }
}
