package io.lanrara.cms.field.service;

import io.lanrara.cms.field.domain.CustomField;
import io.lanrara.cms.field.domain.dto.CustomFieldSearchContext;

import java.util.List;

import org.dalnovan.common.exception.ServiceException;

/**
 * 각종 엔터티에 대한 커스텀 필드 추가 정보를 얻어 처리하는 서비스 API 정의.
 * 커스텀 필드 정보는 커스텀 필드의 타켓 엔터티 Enumeration인 {@link CustomFieldTargetEntityType}에 정의된 타입에 근거하여 저장되어있고
 * 이를 사용하여 각 타입별로 커스텀 필드를 조회하고 값을 얻을 수 있다.
 * @see CustomFieldTargetEntityType
 *
 */
public interface CustomFieldService {

	/**
	 * 주어진 엔터티 명이나 식별키에 해당하는 커스텀 필드 정보를 얻어온다.
	 * @param ceilingEntityType {@link CustomFieldTargetEntityType}
	 * @return {@link List<CustomField>}
	 */
	List<CustomField> getCustomFields(String ceilingEntityType);

	/**
	 * 주어진 엔터티 명이나 식별키에 해당하는 커스텀 필드 정보 중 show rule과 연결되는 필드 정보를 조회한다.
	 * @param ceilingEntityType show rule 관련 커스텀 필드정보를 조회하고자 하는 엔터티 명
	 * @return {@link List<CustomField>} show rule companion field 정보
	 */
	List<CustomField> getShowRuleBuilderCustomFields(String ceilingEntityType);
	
	/**
	 * 커스텀 필드 프로퍼티의 타입이 lookup, enumeration과 같이 별도의 리포지터리가 필요한 경우에는 해당 리포지터리를 조회하여 실제 값을 추출해주는 메소드
	 * @param customField {@link CustomField}
	 * @param fieldName {@link String}
	 * @param value {@link String} a field id value
	 * @return {@link Object} a display value or lookup entity from a field id value
	 */
	Object extractCustomFieldValue(CustomField customField, String fieldName, String value);

	/**
	 * 주어진 엔터티에 대한 커스텀 필드 이름을 모두 얻어온다.
	 * 
	 * @param ceilingEntityType {@link String} ceiling entity type
	 * @return {@link String[]}
	 */
	String[] getCustomFieldPropertyNames(String ceilingEntityType);

	/**
	 * 주어진 엔터티 타입에 대한 커스텀 필드 이름으로부터 등록된 커스텀 필드 정보를 얻어온다.
	 * 
	 * @param ceilingEntityType {@link String} ceiling entity type
	 * @param fieldName {@link String}
	 * @return {@link CustomField}
	 */
	CustomField findCustomField(String ceilingEntityType, String fieldName);
	
	/**
	 * 인자로 넘겨진 검색 조건에 부합하는 커스텀 필드 값을 가진 엔터티의 id 목록을 얻어온다.
	 * 
	 * @param context {@link CustomFieldSearchContext}
	 * @return {@link List<String>} 엔터티 id 목록
	 * @throws ServiceException 처리 과정에서 에러가 나면 발생
	 */
	List<String> getCustomFieldSearchValues(CustomFieldSearchContext context) throws ServiceException;

	/**
	 * 주어진 엔터티와 프로퍼티 명을 조합해 해당 프로퍼티가 해당 엔터티에 대하여 커스텀 필드인지를 확인한다.
	 * 
	 * @param ceilingEntityName {CustomFieldTargetEntityType} 엔터티 명
	 * @param propertyName {String} 필드 명
	 * @return {@link Boolean} 커스텀 필드 여부
	 */
	Boolean isCustomField(String ceilingEntityName, String propertyName);

	/**
	 * Retrieves a {@link CustomField} instance using the given id
	 *
	 * @param id {@link Long}
	 * @return {@link CustomField}
	 */
	CustomField findCustomFieldById(Long id);

	/**
	 * Searches for the {@link CustomField} by the given abbreviation
	 *
	 * @param abbreviationValue {@link String} abbreviation value
	 * @return {@link CustomField} the {@link CustomField} instance. Returns {@code null} if no corresponding record exists
	 */
	CustomField findCustomFieldByAbbreviation(String abbreviationValue);
}
