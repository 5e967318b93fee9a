/*
 * Collects the parameters of one custom-field search: the target entity type, the condition, the
 * property key and the filter values. The constructor copies the filter strings into an Object
 * list, which defaults to a single "0" when no filters are given. It also loads the attribute
 * interface and entity classes by name from the target type. validate checks that every part is
 * present, including both loaded classes.
 */
package io.lanrara.cms.field.domain.dto;

import io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType;
import io.lanrara.common.jpa.query.type.SearchConditionType;
import io.lanrara.common.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import lombok.Builder;
import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.exception.ServiceException;
import org.springframework.util.Assert;

public class CustomFieldSearchContext implements Serializable {
	private static final Logger log = Logger.getLogger(CustomFieldSearchContext.class.getName());

	private CustomFieldTargetEntityType customFieldTargetEntityType;
	private SearchConditionType searchConditionType;
	private String propertyKey;
	/**
	 * Never empty after construction: it holds the given strings or, on null or empty input, the
	 * single value "0".
	 */
	private List<Object> filterValues;
	private List<String> originFilterValues;

	/**
	 * Loaded from the target type's attribute interface name; it stays null when no target type is
	 * given or loading fails, and the same holds for entityClass.
	 */
	private Class<?> interfaceClass;
	private Class<?> entityClass;

	@Builder
	public CustomFieldSearchContext(CustomFieldTargetEntityType customFieldTargetEntityType, SearchConditionType searchConditionType, String propertyKey, List<String> filterValues) {
		this.customFieldTargetEntityType = customFieldTargetEntityType;
		this.searchConditionType = searchConditionType;
		this.propertyKey = propertyKey;
		setOriginFilterValues(filterValues);
		// Class loading is skipped without a target type so the object can still be built;
		// validate then reports the missing type.
		if (customFieldTargetEntityType != null) {
			setClasses();
		}
	}

	/**
	 * Returns the first filter value; with no input filters this is "0".
	 */
	public Object getSingleFilterValue() {
		return filterValues.get(0);
	}

	private void setOriginFilterValues(List<String> originFilterValues) {
		List<Object> filterValues = new ArrayList<>();
		for (String filter : CollectionUtils.emptyIfNull(originFilterValues)) {
			filterValues.add(filter);
		}
		// Example: null or [] gives ["0"], and ["a","b"] gives ["a","b"] in the same order.
		this.filterValues = CollectionUtils.isEmpty(filterValues) ? CollectionUtil.list(new Object[]{"0"}) : filterValues;
	}

	private void setClasses() {
		// If the interface class fails to load, the entity class is not tried. The exception is
		// only logged, so both fields can stay null until validate rejects them.
		try {
			this.interfaceClass = Class.forName(customFieldTargetEntityType.getAttributeInterface());
			this.entityClass = Class.forName(customFieldTargetEntityType.getAttributeEntityClass());
		} catch (ClassNotFoundException e) {
			log.warning("Class 를 로딩하는 중 오류가 발생했습니다.");
		}
	}

	/**
	 * Spring's Assert throws IllegalArgumentException carrying the given message, stopping at the
	 * first null it finds.
	 */
	public void validate() throws ServiceException {
		Assert.notNull(customFieldTargetEntityType, "CustomFieldTargetEntityType 정보가 없습니다");
		Assert.notNull(searchConditionType, "파라미터 searchConditionType 정보가 없습니다");
		Assert.notNull(propertyKey, "파라미터 propertyKey 정보가 없습니다");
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
