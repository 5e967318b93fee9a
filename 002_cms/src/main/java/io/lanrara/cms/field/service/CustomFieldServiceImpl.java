/*
 * Finds the custom field definitions that apply to an entity class and its subclasses, and turns
 * stored custom field values into display values or loaded entities. A ceiling class name is
 * loaded, expanded into its polymorphic subclasses by the dynamic DAO helper, and each class is
 * matched to a target entity type whose type strings feed the DAO queries. Property names are read
 * from CachedContext, keyed by ceiling class name, and on a miss they are built from
 * getCustomFields and stored. Search values are found by reflection: each DAO row's parent getter
 * yields the target entity, and that entity's id is collected as a string.
 */
package io.lanrara.cms.field.service;

import io.lanrara.cms.field.dao.CustomFieldDao;
import io.lanrara.cms.field.domain.CustomField;
import io.lanrara.cms.field.domain.dto.CachedContext;
import io.lanrara.cms.field.domain.dto.CachedProperties;
import io.lanrara.cms.field.domain.dto.CustomFieldSearchContext;
import io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType;
import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValue;
import org.dalnovan.common.exception.ServiceException;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.util.dao.DynamicDaoHelper;
import org.dalnovan.common.util.dao.DynamicDaoHelperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class CustomFieldServiceImpl implements CustomFieldService {
	
	@Autowired 
	protected CustomFieldDao customFieldDao;
	
	/**
	 * Created here, not injected, and used only to expand a ceiling class into its polymorphic
	 * entities.
	 */
	protected DynamicDaoHelper dynamicDaoHelper = new DynamicDaoHelperImpl();

	@Override
	public List<CustomField> getCustomFields(String ceilingEntityType) {
		// Null when the class cannot be loaded or has no polymorphic entities, and empty when no
		// class matches a target type; both skip the DAO and return null.
		List<CustomFieldTargetEntityType> targetEntityTypes = getProperTargetEntity(ceilingEntityType);
		if(CollectionUtils.isNotEmpty(targetEntityTypes)) {
			List<String> targetEntities = getTargetEntities(targetEntityTypes);
			return customFieldDao.getCustomFields(targetEntities);
		}
		return null;
	}

	@Override
	public List<CustomField> getShowRuleBuilderCustomFields(String ceilingEntityType) {
		List<CustomFieldTargetEntityType> targetEntityTypes = getProperTargetEntity(ceilingEntityType);
		if(CollectionUtils.isNotEmpty(targetEntityTypes)) {
			List<String> targetEntities = getTargetEntities(targetEntityTypes);
			return customFieldDao.getShowRuleBuilderCustomFields(targetEntities);
		}
		return null;
	}

	@Override
	public Object extractCustomFieldValue(CustomField customField, String fieldName, String value) {
		// A null field, an asset lookup, or any other type returns the raw value; enumerations
		// give display text and additional foreign keys give the loaded entity.
		if (customField != null)     {
            SupportedFieldType supportedFieldType = customField.getSupportedFieldType();
            // The field's supported type must be non-null here.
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
		
		// The name returned by getCeilingEntityClassName is both the cache key and the query
		// input.
		ceilingEntityClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(ceilingEntityClassName);
		
		CachedProperties cachedProperties = CachedContext.getCachedProperties(ceilingEntityClassName);
		// An entry that exists but is not available falls through and is rebuilt.
		if(cachedProperties != null && cachedProperties.isAvailable()) {
			return cachedProperties.getPropertyNames();
		}
		
		// May be null when the class has no custom fields; the null array is still passed to
		// CachedContext.put.
		String[] propertyNames = getCustomFieldNames(ceilingEntityClassName);
		CachedContext.put(ceilingEntityClassName, propertyNames);
		
		return propertyNames;
	}
	
	@Override
	public CustomField findCustomField(String className, String fieldName) {
		return customFieldDao.findCustomField(className, fieldName);
	}

	@Override
	public List<String> getCustomFieldSearchValues(CustomFieldSearchContext context) throws ServiceException {
		// Validation runs before any query, and its exception reaches the caller.
		context.validate();
		
		List ret = customFieldDao.getCustomFieldSearchValues(context);
		
		List<String> directValues = new ArrayList<String>();
		
		try	{
            if (CollectionUtils.isNotEmpty(ret)) {
                // Each row's class must expose the no-argument parent getter named by the target
                // entity type, and the object it returns must have getId.
                for (ListIterator listIter = ret.listIterator(); listIter.hasNext();) {
                    Object obj = listIter.next();

                    Method method = obj.getClass().getMethod(
                            context.getCustomFieldTargetEntityType().getParentGetter());
                    Object targetEntity = method.invoke(obj);

                    method = targetEntity.getClass().getMethod("getId");
                    // An id of 42 is added as "42"; duplicate ids are all kept.
                    directValues.add(String.valueOf(method.invoke(targetEntity)));
                }
            } else {
                // With no rows the result is ["0"], so callers always get a non-empty list.
                directValues.add("0");
            }
		}catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			throw new ServiceException(e);
		}
		
		return directValues;
	}

	@Override
	public Boolean isCustomField(String className, String requestedFieldName) {
		// A null name array makes ArrayUtils.contains return false.
		return ArrayUtils.contains(getCustomFieldPropertyNames(className), requestedFieldName);
	}
	
	protected String[] getCustomFieldNames(String ceilingEntityClassName) {
		List<CustomField> customFields = getCustomFields(ceilingEntityClassName);
		// Returns null, not an empty array, when no custom fields match.
		if(CollectionUtils.isEmpty(customFields)) return null;
		
		List<String> propertyNames = customFields.stream().map(CustomField::getName).collect(Collectors.toList());
		return propertyNames.toArray(new String[propertyNames.size()]);
	}
	
	protected Object getLookupEntityObject(CustomField customField, String value) {
		String keyClass = customField.getAdditionalForeignKeyClass();
		try {
			// keyClass must be a fully qualified class name; a missing class or a DAO failure is
			// printed and the raw value returned.
			Class<?> clazz = Class.forName(keyClass);
			return customFieldDao.extractTargetEntityValue(clazz, value);
		} catch (ClassNotFoundException | ServiceException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	protected String getDataDrivenEnumerationDisplayValue(CustomField customField, String value) {
		// The field must have a data-driven enumeration attached.
		DataDrivenEnumeration dataDrivenEnum = customField.getDataDrivenEnumeration();
		List<DataDrivenEnumerationValue> values = dataDrivenEnum.getEnumValues();
		if (CollectionUtils.isNotEmpty(values)) {
			for(DataDrivenEnumerationValue val : values) {
				// First matching key wins, so key "A" with display "Alpha" gives "Alpha"; with no
				// match the raw value is returned.
				if (val.getKey().equals(value)) {
					return val.getDisplay();
				}
			}
		}
		return value;
	}
	
	private List<String> getTargetEntities(List<CustomFieldTargetEntityType> targetEntityTypes) {
		List<String> targetEntities = new ArrayList<String>();
		for(CustomFieldTargetEntityType type : targetEntityTypes) {
			targetEntities.add(type.getType());
		}
		return targetEntities;
	}
	
	/**
	 * Results are cached in blCustomFieldConfigElements under the ceilingEntityType string.
	 */
	@Cacheable(cacheNames = "blCustomFieldConfigElements", key = "#ceilingEntityType")
	public List<CustomFieldTargetEntityType> getProperTargetEntity(String ceilingEntityType) {
		return getProperTargetEntity(getPolymophicEntities(ceilingEntityType));
	}
	
	private List<CustomFieldTargetEntityType> getProperTargetEntity(Class<?>[] polymorphicEntities) {
		if(ArrayUtils.isEmpty(polymorphicEntities)) return null;
		List<CustomFieldTargetEntityType> list = new ArrayList<>();
		
		for(Class<?> entity : polymorphicEntities) {
			// The ceiling class name is tried first and the raw class name second; classes
			// matching neither are skipped, and subclasses that share a ceiling name can add the
			// same type more than once.
			String entityClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entity.getName());
			CustomFieldTargetEntityType type = CustomFieldTargetEntityType.getInstance(CustomFieldTargetEntityType.class, entityClassName);
			if(type == null) {
				type = CustomFieldTargetEntityType.getInstance(CustomFieldTargetEntityType.class, entity.getName());
			}
			if(type != null) {
				list.add(type);
			}
		}
		
		return list;
	}
	
	private Class<?>[] getPolymophicEntities(String ceilingEntityType) {
		try {
			Class<?> ceilingClass = Class.forName(ceilingEntityType);
			return dynamicDaoHelper.getAllPolymorphicEntitiesFromCeiling(ceilingClass, true, true);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
