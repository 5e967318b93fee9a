/*
 * Data-access contract for custom field definitions: lookups by target entity, name, id or
 * abbreviation, the rule-builder subset, loading a referenced entity by id, and searching stored
 * values.
 */
package io.lanrara.cms.field.dao;

import io.lanrara.cms.field.domain.CustomField;
import io.lanrara.cms.field.domain.dto.CustomFieldSearchContext;

import java.io.Serializable;
import java.util.List;

import org.dalnovan.common.exception.ServiceException;

public interface CustomFieldDao {

    List<CustomField> getCustomFields(List<String> targetEntities);

    Object extractTargetEntityValue(Class<?> clazz, String value) throws ServiceException;

    List<CustomField> getShowRuleBuilderCustomFields(List<String> targetEntities);

    CustomField findCustomField(String className, String fieldName);

    List<Serializable> getCustomFieldSearchValues(CustomFieldSearchContext context);

    CustomField findCustomFieldById(Long id);

    CustomField findCustomFieldByAbbreviation(String abbreviationValue);
}
