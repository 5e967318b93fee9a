package io.lanrara.cms.entity.dao;

import io.lanrara.cms.entity.domain.CustomEntity;
import io.lanrara.cms.entity.domain.DataRow;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType;
import io.lanrara.common.web.response.Paging;

import java.util.List;
import java.util.Map;

import org.dalnovan.cms.field.type.FieldType;

/**
 * The Interface CustomEntityDao.
 */
public interface CustomEntityDao {

	/**
	 * Find data row by id.
	 *
	 * @param id
	 *            the id
	 * @param refresh
	 *            the refresh
	 * @return the data row
	 */
	DataRow findDataRowById(Long id, boolean refresh);

	/**
	 * Find custom entity by alias.
	 *
	 * @param alias
	 *            the alias
	 * @return the custom entity
	 */
	CustomEntity findCustomEntityByAlias(String alias);

	/**
	 * Find custom entity by id.
	 *
	 * @param id
	 *            the id
	 * @return the custom entity
	 */
	CustomEntity findCustomEntityById(Long id);

	/**
	 * Gets the data row ids.
	 *
	 * @param customEntityId
	 *            the custom entity id
	 * @param fieldValues
	 *            the field values
	 * @param filterValues
	 *            the filter values
	 * @param activeOnly
	 *            the active only
	 * @return the data row ids
	 */
	List<Long> getDataRowIds(Long customEntityId, Map<String, String> fieldValues, Map<String, String> filterValues,
			boolean activeOnly);

	/**
	 * Gets the data rows.
	 *
	 * @param customEntityId
	 *            the custom entity id
	 * @param paging
	 *            the paging
	 * @return the data rows
	 */
	List<DataRow> getDataRows(Long customEntityId, Paging paging, boolean useSortPriority, boolean activeOnly);

	/**
	 * Gets the sub entities.
	 *
	 * @param alias
	 *            the alias
	 * @param dataRowId
	 *            the data row id
	 * @param paging
	 *            the paging
	 * @return the sub entities
	 */
	List<SubEntity> getSubEntities(String alias, Long dataRowId, Paging paging);

	/**
	 * Find custom entity by url.
	 *
	 * @param url
	 *            the url
	 * @return the custom entity
	 */
	CustomEntity findCustomEntityByUrl(String url);

	/**
	 * Gets the data row count.
	 *
	 * @param customEntityId
	 *            the custom entity id
	 * @param paging
	 *            the paging
	 * @return the data row count
	 */
	Long getDataRowCount(Long customEntityId, Paging paging, boolean activeOnly);

	/**
	 * Find sub entity count.
	 *
	 * @param dataRowId
	 *            the data row id
	 * @param paging
	 *            the paging
	 * @return the long
	 */
	Long getSubEntityCount(Long dataRowId, Paging paging);

	/**
	 * Gets the sub entity count per customer.
	 *
	 * @param dataRowId
	 *            the data row id
	 * @param customerId
	 *            the customer id
	 * @return the sub entity count per customer
	 */
	Long getSubEntityCountPerCustomer(Long dataRowId, Long customerId);

	/**
	 * Removes the data row.
	 *
	 * @param dataRow
	 *            the data row
	 */
	void removeDataRow(DataRow dataRow);

	/**
	 * Save.
	 *
	 * @param dataRow
	 *            the data row
	 * @return the data row
	 */
	DataRow save(DataRow dataRow);

	/**
	 * Find sub entity by id.
	 *
	 * @param subEntityId
	 *            the sub entity id
	 * @return the sub entity
	 */
	SubEntity findSubEntityById(Long subEntityId);

	/**
	 * Removes the sub entity.
	 *
	 * @param subEntity
	 *            the sub entity
	 */
	void removeSubEntity(SubEntity subEntity);

	/**
	 * Save.
	 *
	 * @param subEntity
	 *            the sub entity
	 * @return the sub entity
	 */
	SubEntity save(SubEntity subEntity);

	/**
	 * Creates a new data row.
	 *
	 * @return the data row
	 */
	DataRow create();

	/**
	 * Save.
	 *
	 * @param customEntity
	 *            the custom entity
	 * @return the custom entity
	 */
	CustomEntity save(CustomEntity customEntity);

	/**
	 * Gets the custom entity by target entity type.
	 *
	 * @param targetEntityType
	 *            the target entity type
	 * @return the custom entity by target entity type
	 */
	List<CustomEntity> getCustomEntityByTargetEntityType(CustomEntityTargetEntityType targetEntityType);

	/**
	 * Gets the aliases by target entity type.
	 *
	 * @param targetEntityType
	 *            the target entity type
	 * @return the aliases by target entity type
	 */
	List<String> getAliasesByTargetEntityType(CustomEntityTargetEntityType targetEntityType);

	/**
	 * Gets the section specified field value.
	 *
	 * @param cmsFieldType
	 *            the cms field type
	 * @param fieldName
	 *            the field name
	 * @param fieldValue
	 *            the field value
	 * @return the section specified field value
	 */
	String getSectionSpecifiedFieldValue(FieldType cmsFieldType, String fieldName, String fieldValue);
}
