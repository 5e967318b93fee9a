/*
 * Resolves custom field definitions and values for an entity. A ceiling entity class name is
 * expanded into its polymorphic entity classes, those classes are matched to
 * CustomFieldTargetEntityType constants, and the constants' type strings are passed to
 * customFieldDao. Property-name lookups are memoized in the static CachedContext, keyed by the
 * normalized ceiling class name, while target-type resolution carries a Spring cache annotation
 * keyed by the raw argument. Stored id strings are turned into enumeration display text or loaded
 * entities, falling back to the raw string, and search results are reduced to parent entity ids
 * through reflection.
 */
package io.lanrara.cms.field.service;

import io.lanrara.cms.field.dao.CustomFieldDao;
import io.lanrara.cms.field.domain.CustomField;
import io.lanrara.cms.field.domain.dto.CachedContext;
import io.lanrara.cms.field.domain.dto.CachedProperties;
import io.lanrara.cms.field.domain.dto.CustomFieldSearchContext;
import io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType;
import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.util.ExceptionUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValue;
import org.dalnovan.common.exception.ServiceException;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.util.dao.DynamicDaoHelper;
import org.dalnovan.common.util.dao.DynamicDaoHelperImpl;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * {@link CustomFieldService} 인터페이스 기본 구현
 *
 */
@Service("rcmCustomFieldService")
public class CustomFieldServiceImpl implements CustomFieldService {

    @Resource(name = "rcmCustomFieldDao")
    protected CustomFieldDao customFieldDao;

    protected DynamicDaoHelper dynamicDaoHelper = new DynamicDaoHelperImpl();

    @Override
    public List<CustomField> getCustomFields(String ceilingEntityType) {
        // Yields null when the ceiling class cannot be loaded and an empty list when no
        // polymorphic class matches a target type; in both cases the DAO is skipped.
        List<CustomFieldTargetEntityType> targetEntityTypes = getProperTargetEntity(ceilingEntityType);
        if (CollectionUtils.isNotEmpty(targetEntityTypes)) {
            List<String> targetEntities = getTargetEntities(targetEntityTypes);
            return customFieldDao.getCustomFields(targetEntities);
        }

        // Callers get null rather than an empty list when no target type matches;
        // getCustomFieldNames treats both the same through CollectionUtils.isEmpty.
        return null;
    }

    @Override
    public List<CustomField> getShowRuleBuilderCustomFields(String ceilingEntityType) {
        List<CustomFieldTargetEntityType> targetEntityTypes = getProperTargetEntity(ceilingEntityType);
        if (CollectionUtils.isNotEmpty(targetEntityTypes)) {
            List<String> targetEntities = getTargetEntities(targetEntityTypes);
            return customFieldDao.getShowRuleBuilderCustomFields(targetEntities);
        }

        // Same null-instead-of-empty contract as getCustomFields.
        return null;
    }

    @Override
    public Object extractCustomFieldValue(CustomField customField, String fieldName, String value) {
        // Dispatches on the field type: DATA_DRIVEN_ENUMERATION gives display text,
        // ADDITIONAL_FOREIGN_KEY gives the loaded entity, and a null field, ASSET_LOOKUP or any
        // other type falls through to the unchanged value.
        if (customField != null) {
            SupportedFieldType supportedFieldType = customField.getSupportedFieldType();
            if (!supportedFieldType.equals(SupportedFieldType.ASSET_LOOKUP)) {
                if (supportedFieldType.equals(SupportedFieldType.DATA_DRIVEN_ENUMERATION)) {
                    return getDataDrivenEnumerationDisplayValue(customField, value);
                } else if (supportedFieldType.equals(SupportedFieldType.ADDITIONAL_FOREIGN_KEY)) {
                    return getLookupEntityObject(customField, value);
                }
            }
        }

        return value;
    }

    @Override
    public String[] getCustomFieldPropertyNames(String ceilingEntityClassName) {
        // Normalizing first makes a subclass name and its ceiling name share one cache entry.
        ceilingEntityClassName = PlatformSessionFactoryBuilderFactory
                .getCeilingEntityClassName(ceilingEntityClassName);

        CachedProperties cachedProperties = CachedContext.getCachedProperties(ceilingEntityClassName);
        // An entry that exists but is not available is recomputed and overwritten below.
        if (cachedProperties != null && cachedProperties.isAvailable()) {
            return cachedProperties.getPropertyNames();
        }

        // May be null when the entity has no custom fields, and that null is what gets cached.
        String[] propertyNames = getCustomFieldNames(ceilingEntityClassName);
        CachedContext.put(ceilingEntityClassName, propertyNames);
        return propertyNames;
    }

    @Override
    public CustomField findCustomField(String ceilingEntityClassName, String propertyName) {
        // Tries the name exactly as given, then retries with the mapped ceiling class name; the
        // retry is skipped when the mapping yields null or an empty string, and null is returned
        // if both miss.
        CustomField cf = customFieldDao.findCustomField(ceilingEntityClassName, propertyName);
        if (cf == null) {
            ceilingEntityClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(ceilingEntityClassName);
            if (StringUtils.isNotEmpty(ceilingEntityClassName)) {
                cf = customFieldDao.findCustomField(ceilingEntityClassName, propertyName);
            }
        }
        return cf;
    }

    @Override
    public List<String> getCustomFieldSearchValues(CustomFieldSearchContext context) throws ServiceException {
        // The context is checked before any query runs.
        context.validate();

        List<Serializable> list = customFieldDao.getCustomFieldSearchValues(context);
        List<String> directValues = new ArrayList<>();
        try {
            if (CollectionUtils.isNotEmpty(list)) {
                Method method;
                Object targetEntity;

                for (Object obj : list) {
                    // Each row is reached reflectively: the no-arg getter named by getParentGetter
                    // returns the owning entity, then its getId is invoked; String.valueOf turns a
                    // Long 42 into "42".
                    method = obj.getClass().getMethod(context.getCustomFieldTargetEntityType().getParentGetter());
                    targetEntity = method.invoke(obj);

                    method = targetEntity.getClass().getMethod("getId");
                    directValues.add(String.valueOf(method.invoke(targetEntity)));
                }
            } else {
                // With no matching rows, the list holds the single entry "0", so it is never
                // empty.
                directValues.add("0");
            }

            return directValues;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            // Any reflection failure is rethrown wrapped as ServiceException.
            throw new ServiceException(e);
        }
    }

    @Override
    public Boolean isCustomField(String ceilingEntityName, String propertyName) {
        // ArrayUtils.contains returns false for a null array, so an entity without custom fields
        // reports false.
        return ArrayUtils.contains(getCustomFieldPropertyNames(ceilingEntityName), propertyName);
    }

    @Override
    public CustomField findCustomFieldById(Long id) {
        return customFieldDao.findCustomFieldById(id);
    }

    @Override
    public CustomField findCustomFieldByAbbreviation(String abbreviationValue) {
        return customFieldDao.findCustomFieldByAbbreviation(abbreviationValue);
    }

    /**
     * 주어진 엔터티에 등록된 커스텀 필드의 이름 목록을 가져온다.
     * 
     * @param ceilingEntityClassName {@link String}
     * @return {@link String[]}
     */
    protected String[] getCustomFieldNames(String ceilingEntityClassName) {
        // A null or empty field list both map to a null array here.
        List<CustomField> customFields = getCustomFields(ceilingEntityClassName);
        if (CollectionUtils.isEmpty(customFields)) {
            return null;
        }

        List<String> propertyNames = customFields.stream().map(CustomField::getName)
                .collect(Collectors.toList());
        return propertyNames.toArray(new String[propertyNames.size()]);
    }
    
    protected Object getLookupEntityObject(CustomField customField, String value) {
        // The key class named on the field is loaded by name and the DAO fetches the entity for
        // value; a missing class or DAO failure is logged and the raw string returned, so callers
        // may receive either a String or an entity.
        final String keyClass = customField.getAdditionalForeignKeyClass();
        try {
            final Class<?> clazz = Class.forName(keyClass);
            return customFieldDao.extractTargetEntityValue(clazz, value);
        } catch (ClassNotFoundException | ServiceException e) {
            ExceptionUtil.printStackTrace(e);
            return value;
        }
    }

    protected String getDataDrivenEnumerationDisplayValue(CustomField customField, String value) {
        // Linear scan on key equality; the first match wins and an unknown key returns value
        // unchanged.
        DataDrivenEnumeration dataDrivenEnum = customField.getDataDrivenEnumeration();
        List<DataDrivenEnumerationValue> values = dataDrivenEnum.getEnumValues();
        if (CollectionUtils.isNotEmpty(values)) {
            for (DataDrivenEnumerationValue val : values) {
                if (val.getKey().equals(value)) {
                    return val.getDisplay();
                }
            }
        }

        return value;
    }

    private List<String> getTargetEntities(List<CustomFieldTargetEntityType> targetEntityTypes) {
        // Each constant becomes its type string, which is what the DAO queries filter on.
        return targetEntityTypes.stream().map(EnumType::getType)
                .collect(Collectors.toList());
    }

    @Cacheable(cacheNames = "rcmCustomFieldConfigElements", key = "#ceilingEntityType")
    public List<CustomFieldTargetEntityType> getProperTargetEntity(String ceilingEntityType) {
        // Delegates to the private overload that does the matching.
        return getProperTargetEntity(getPolymophicEntities(ceilingEntityType));
    }

    /**
     * 인자로 넘어온 엔터티 중에 {@link CustomFieldTargetEntityType}에 설정된 타입과 부합하는 타입만 추출하여 해당 엔터티 정보를 반환하는 메소드.
     * 이 메소드는 메소드 레벨 캐시 처리를 하지 않기 때문에 직접 호출할 때는 항상 값을 리턴한다.
     * 만약 public 메소드를 통해 호출할 경우에는 해당 엔터티에 해당하는 엔터티 타입 정보가 조회되면 결과가 캐시에 저장된다.
     *
     * @param polymorphicEntities {@link Class} entity classes
     * @return {@link List<CustomFieldTargetEntityType>} a list of {@link CustomFieldTargetEntityType}
     */
    private List<CustomFieldTargetEntityType> getProperTargetEntity(Class<?>[] polymorphicEntities) {
        // Null here comes from getPolymophicEntities when the ceiling class could not be loaded.
        if (ArrayUtils.isEmpty(polymorphicEntities)) {
            return null;
        }

        List<CustomFieldTargetEntityType> list = new ArrayList<>();
        CustomFieldTargetEntityType type;
        String entityClassName;
        for (Class<?> entity : polymorphicEntities) {
            // The mapped ceiling name is tried first, then the class's own name, so a constant
            // registered under either matches; classes matching neither are dropped, and no
            // de-duplication is done, so one constant can be added once per class resolving to it.
            entityClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entity.getName());
            type = CustomFieldTargetEntityType.getInstance(CustomFieldTargetEntityType.class, entityClassName);
            if (type == null) {
                type = CustomFieldTargetEntityType.getInstance(CustomFieldTargetEntityType.class, entity.getName());
            }
            if (type != null) {
                list.add(type);
            }
        }

        return list;
    }

    /**
     * ceiling entity type으로 주어진 타입의 다형성 엔터티를 얻어온다. 클래스를 찾지 못하면 null을 반환한다.
     *
     * @param ceilingEntityType {@link String} ceiling entity class name
     * @return {@link Class} 다형성 엔터티 클래스 배열
     */
    private Class<?>[] getPolymophicEntities(String ceilingEntityType) {
        try {
            // ClassNotFoundException is logged and null returned, which makes
            // getProperTargetEntity return null.
            Class<?> ceilingClass = Class.forName(ceilingEntityType);
            return dynamicDaoHelper.getAllPolymorphicEntitiesFromCeiling(ceilingClass, true, true);
        } catch (ClassNotFoundException e) {
            ExceptionUtil.printStackTrace(e);
        }

        return null;
    }
}
