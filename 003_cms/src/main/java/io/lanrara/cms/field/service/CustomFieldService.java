package io.lanrara.cms.field.service;

import io.lanrara.cms.field.domain.CustomField;
import io.lanrara.cms.field.domain.dto.CustomFieldSearchContext;

import java.util.List;

import org.dalnovan.common.exception.ServiceException;

/**
 * Decides which custom fields apply to an entity type and turns stored string values into display
 * values or entity values.
 */
public interface CustomFieldService {

	/**
	 * ceilingEntityType is a fully qualified class name. The implementation returns null, not an
	 * empty list, when it matches no target entity type.
	 */
	public List<CustomField> getCustomFields(String ceilingEntityType);

	public List<CustomField> getShowRuleBuilderCustomFields(String ceilingEntityType);

	public Object extractCustomFieldValue(CustomField customField, String fieldName, String value);

	/**
	 * Returns null when the entity has no custom fields.
	 */
	public String[] getCustomFieldPropertyNames(String ceilingEntityClassName);

	/**
	 * 주어진 엔티티와 필드 이름으로 고객 필드를 가져옵니다
	 * @param className
	 * @param fieldName
	 * @return
	 */
	public CustomField findCustomField(String className, String fieldName);

	/**
	 * 주어진 고객 필드와 엔티티 타입으로 고객 필드 검색 결과 얻음
	 * @param searchParams
	 * @return
	 * @throws ServiceException
	 */
	public List<String> getCustomFieldSearchValues(CustomFieldSearchContext searchParams) throws ServiceException;

	/**
	 * 주어진 엔티티 및 필드 이름에 대한 CustomField 레코드가 존재하는지 확인
	 * @param className
	 * @param requestedFieldName
	 * @return
	 */
	public Boolean isCustomField(String className, String requestedFieldName);

}
