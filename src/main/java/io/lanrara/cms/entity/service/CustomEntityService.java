package io.lanrara.cms.entity.service;

import io.lanrara.cms.entity.domain.CustomEntity;
import io.lanrara.cms.entity.domain.DataRow;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.dto.ConfigDTO;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.common.web.response.Paging;

import java.util.List;
import java.util.Map;

/**
 * CMS Custom Entity Service
 *
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface CustomEntityService {
    /**
     * Find Data Row by id
     *
     * @param dataRowId
     * @return
     */
    DataRow findDataRowById(Long dataRowId);

    /**
     * Find Custom Entity by alias
     *
     * @param alias
     * @return
     */
    CustomEntity findCustomEntityByAlias(String alias);

    /**
     * Find Custom Entity by id
     *
     * @param customEntityId
     * @return
     */
    CustomEntity findCustomEntityById(Long customEntityId);

    /**
     * Get DataRow with refresh
     *
     * @param dataRowId
     * @return
     */
    DataRow findDataRowByIdWithRefresh(Long dataRowId);

    /**
     * Get cached Config DTO
     * @param customEntity
     * @return
     */
    ConfigDTO getCachedConfigDTO(CustomEntity customEntity);

    /**
     * Find custom entity by url
     *
     * @param url
     * @return
     */
    CustomEntity findCustomEntityByUrl(String url);

    /**
     * Get List(default)
     * 목록을 읽어 DTO 로 return 한다.
     *
     * @param alias
     * @param paging
     * @return
     */
    CustomEntityDTO getList(String alias, Paging paging);

    /**
     * Get View(single)
     * 상세보기 용 data 를 읽어 DTO 로 return 한다.
     *
     * @param alias
     * @param dataRowId
     * @param paging
     * @return
     */
    CustomEntityDTO getView(String alias, Long dataRowId, Paging paging);

    // Counts only the active rows matching the paging's search conditions. The shown
    // implementation returns 0 instead of null.
    Integer getActiveDataRowCount(Long customEntityId, Paging paging);

    // Same as getActiveDataRowCount, but without the active-only restriction.
    Integer getAllDataRowCount(Long customEntityId, Paging paging);

    // Returns ids only, filtered by field and filter value maps instead of paging.
    List<Long> getActiveDataRowIds(Long customEntityId, Map<String, String> fieldValues, Map<String, String> filterValues);

    // useSortPriority is passed through to the row query.
    List<DataRow> getActiveDataRows(Long customEntityId, Paging paging, boolean useSortPriority);

    // Same as getActiveDataRowIds, but without the active-only restriction.
    List<Long> getAllDataRowIds(Long customEntityId, Map<String, String> fieldValues, Map<String, String> filterValues);

    List<DataRow> getAllDataRows(Long customEntityId, Paging paging, boolean useSortPriority);

    // Counts the sub entities of one data row. getSubEntityDTOs writes this count into the paging
    // total.
    Integer getSubEntityCount(Long dataRowId, Paging paging);

    List<SubEntity> getSubEntities(String alias, Long dataRowId, Paging paging);

    // Mutates the given paging: its total count is set and it is re-initialised before the page is
    // read. An extension may replace the returned list.
    List<SubEntityDTO> getSubEntityDTOs(String alias, Long dataRowId, Paging paging);

    /**
     * Get List by Url
     * Url 을 입력으로 받아 목록을 읽어 DTO 로 return 한다.
     *
     * @param url
     * @param paging
     * @return
     */
    CustomEntityDTO getListByUrl(String url, Paging paging);

    /**
     * Get Custom Entity DTO by alias
     *
     * @param alias
     * @param paging
     * @return
     * @throws CustomEntityException
     */
    CustomEntityDTO getCustomEntityDTOByAlias(String alias, Paging paging) throws CustomEntityException;

    /**
     * Get sub entity count
     *
     * @param dataRowId
     * @param customerId
     * @return
     */
    int getSubEntityCountPerCustomer(Long dataRowId, Long customerId);

    /**
     * Count DataRow per Customer
     *
     * @param customEntityId
     * @param customerId
     * @return
     */
    Integer getDataRowCountPerCustomer(Long customEntityId, Long customerId);

    /**
     * Remove Data Row
     *
     * @param dataRowId
     * @throws CustomEntityException
     */
    void removeDataRow(Long dataRowId) throws CustomEntityException;

    /**
     * Save Data Row
     *
     * @param customEntityDTO
     * @param dataRowDTO
     * @return
     * @throws CustomEntityException
     */
    CustomEntityDTO saveDataRow(CustomEntityDTO customEntityDTO, DataRowDTO dataRowDTO) throws CustomEntityException;

    /**
     * find Sub Entity
     * 입력한 subEntityId 에 해당하는 내용(댓글, 대답) 을 검색한다
     *
     * @param subEntityId
     * @return
     */
    SubEntity findSubEntityById(Long subEntityId);

    /**
     * 서브 엔티티를 삭제한다.
     *
     * @param subEntity
     * @throws CustomEntityException
     */
    void removeSubEntity(SubEntity subEntity) throws CustomEntityException;

    /**
     * Sub Entity 를 저장한다.
     *
     * @param subEntity
     */
    SubEntity saveSubEntity(SubEntity subEntity);

    /**
     * Custom Entity 를 저장한다.
     *
     * @param customEntity
     * @return
     */
    CustomEntity save(CustomEntity customEntity);

    /**
     * Target Entity Type 으로 해당하는 엔티티 목록을 가져온다.
     *
     * @param targetEntityType
     * @return
     */
    List<CustomEntity> getCustomEntityByTargetEntityType(CustomEntityTargetEntityType targetEntityType);

    /**
     * Target Entity Type 을 가진 엔티티들의 Alias 를 반환한다.
     *
     * @param targetEntityType
     * @return
     */
    List<String> getAliasesByTargetEntityType(CustomEntityTargetEntityType targetEntityType);

    /**
     * 특정 섹션의 이름과 아래 지정한 필드의 이름에 해당하는 값을 가져온다.
     *
     * @param customEntityId
     * @param fieldName
     * @param fieldValue
     * @return
     */
    String getSectionSpecifiedFieldValue(String customEntityId, String fieldName, String fieldValue);
}
