/*
 * Spring service that reads and writes user-defined custom entities, their data rows and
 * sub-entities, mostly by delegating to the DAO and wrapping results in DTOs. The list, view and
 * sub-entity paths build a CustomEntityDTO from the entity's cached config and then pass it to the
 * persistence extension manager. The extension's result replaces the default unless the extension
 * reports NOT_HANDLED. A failed entity lookup raises CustomEntityException, which the public list
 * and view methods turn into a CustomEntityDTO carrying an ErrorDTO. Write methods run under the
 * "rcmTransactionManager" transaction, and saving a data row ends by rebuilding the view through
 * getView.
 */
package io.lanrara.cms.entity.service;

import com.google.common.collect.ImmutableMap;

import io.lanrara.cms.entity.dao.CustomEntityDao;
import io.lanrara.cms.entity.domain.CustomEntity;
import io.lanrara.cms.entity.domain.DataRow;
import io.lanrara.cms.entity.domain.FieldConfig;
import io.lanrara.cms.entity.domain.FieldValue;
import io.lanrara.cms.entity.domain.FieldValueImpl;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.dto.ConfigDTO;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.extension.CustomEntityPersistenceExtensionManager;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.util.RequestUtil;
import io.lanrara.common.util.UrlUtil;
import io.lanrara.common.web.response.Paging;
import io.lanrara.common.web.response.SearchCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCustomEntityService")
public class CustomEntityServiceImpl implements CustomEntityService {

    /**
     * Every lookup, count and save in this class goes through this DAO; the class keeps no
     * persistent state of its own.
     */
    @Resource(name = "rcmCustomEntityDao")
    protected CustomEntityDao customEntityDao;

    /**
     * Holds ConfigDTO objects in the CustomEntity.CONFIG_CACHE_REGION_NAME region, filled lazily
     * by getCachedConfigDTO.
     */
    @Resource(name = "rcmLocalCacheManager")
    protected LocalCacheManager cacheManager;

    private static final String CONTAINS_KEY = "_CONTAINS";

    /**
     * The proxy's getListView, getView and getSubEntity hooks may replace the DTOs built here; a
     * NOT_HANDLED status keeps the default.
     */
    @Resource(name = "rcmCustomEntityPersistenceExtensionManager")
    protected CustomEntityPersistenceExtensionManager extensionManager;

    @Override
    public DataRow findDataRowById(Long id) {
        return findDataRowById(id, false);
    }

    /**
     * The refresh flag goes straight to the DAO; the write paths below pass true so they change a
     * freshly loaded row.
     */
    protected DataRow findDataRowById(Long id, boolean refresh) {
        return customEntityDao.findDataRowById(id, refresh);
    }

    @Override
    public CustomEntity findCustomEntityByAlias(String alias) {
        return customEntityDao.findCustomEntityByAlias(alias);
    }

    @Override
    public CustomEntity findCustomEntityById(Long id) {
        return customEntityDao.findCustomEntityById(id);
    }

    /**
     * Unlike findDataRowById, this runs inside a transaction and asks the DAO for a refreshed row.
     */
    @Transactional(value = "rcmTransactionManager")
    @Override
    public DataRow findDataRowByIdWithRefresh(Long id) {
        return findDataRowById(id, true);
    }

    @Override
    public ConfigDTO getCachedConfigDTO(CustomEntity customEntity) {
        // The key is built by the cache manager from the entity's alias and id, so callers must
        // pass an entity with a non-null id.
        String cacheKey = cacheManager.buildKey(customEntity.getAlias(), customEntity.getId().toString());
        ConfigDTO configDTO = null;
        // A cached null or an exception while reading is not fatal: the exception is only printed
        // and control falls through to rebuild the config.
        if (cacheManager.contains(CustomEntity.CONFIG_CACHE_REGION_NAME, cacheKey)) {
            try {
                configDTO = cacheManager.get(CustomEntity.CONFIG_CACHE_REGION_NAME, cacheKey);
                if (configDTO != null) {
                    return configDTO;
                }
            } catch (Exception e) {
                ExceptionUtil.printStackTrace(e);
            }
        }

        // On any miss the config is rebuilt from the entity and written back, replacing a null or
        // unreadable entry.
        configDTO = new ConfigDTO(customEntity);

        cacheManager.put(CustomEntity.CONFIG_CACHE_REGION_NAME, cacheKey, configDTO);

        return configDTO;
    }

    @Override
    public CustomEntityDTO getListByUrl(String uri, Paging paging) {
        // The URI is refined and then validated as a relative URL before the lookup; an unknown
        // URL yields a null entity, which getCustomEntityDTO reports as NO_RECORD_CUSTOM_ENTITY.
        String refineUrl = RequestUtil.getRefineUrl(uri);
        refineUrl = UrlUtil.getValidateRelativeUrl(refineUrl, true);
        CustomEntity customEntity = findCustomEntityByUrl(refineUrl);
        try {
            CustomEntityDTO dto = getCustomEntityDTO(customEntity, paging, 0);

            return getCustomEntityDTO(dto);
        } catch (CustomEntityException e) {
            return new CustomEntityDTO(getValidErrorDTO(e));
        }
    }

    /**
     * Maps the exception's error type to the ErrorDTO returned to callers in place of a normal
     * result.
     */
    private ErrorDTO getValidErrorDTO(CustomEntityException e) {
        return CustomEntityErrorBuilder.getError(e.getCustomEntityErrorType());
    }

    @Override
    public CustomEntity findCustomEntityByUrl(String url) {
        return customEntityDao.findCustomEntityByUrl(url);
    }

    @Override
    public CustomEntityDTO getList(String alias, Paging paging) {
        try {
            CustomEntityDTO dto = getCustomEntityDTOByAlias(alias, paging);

            return getCustomEntityDTO(dto);
        } catch (CustomEntityException e) {
            return new CustomEntityDTO(getValidErrorDTO(e));
        }
    }

    /**
     * Any status other than NOT_HANDLED returns the holder's result, which the extension may have
     * replaced. Otherwise the DTO passed in is returned unchanged.
     */
    private CustomEntityDTO getCustomEntityDTO(CustomEntityDTO dto) throws CustomEntityException {
        ExtensionResultHolder<CustomEntityDTO> erh = new ExtensionResultHolder().withResult(dto);
        ExtensionResultStatusType statusType = extensionManager.getProxy().getListView(erh);
        if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
            return erh.getResult();
        }

        return dto;
    }

    @Override
    public CustomEntityDTO getView(String alias, Long dataRowId, Paging paging) {
        try {
            CustomEntityDTO dto = getCustomEntityDTOByAlias(alias, paging);
            ExtensionResultHolder<CustomEntityDTO> erh = new ExtensionResultHolder().withResult(dto);
            // The DTO built here describes only the entity; dataRowId reaches only the extension,
            // which must load the row itself if it handles the call.
            ExtensionResultStatusType statusType = extensionManager.getProxy().getView(erh, dataRowId);
            if (statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                return dto;
            }

            return erh.getResult();
        } catch (CustomEntityException e) {
            return new CustomEntityDTO(getValidErrorDTO(e));
        }
    }

    @Override
    public Integer getActiveDataRowCount(Long customEntityId, Paging paging) {
        // The final true asks the DAO for active rows only, while getAllDataRowCount passes false.
        // A null count becomes 0.
        Long count = customEntityDao.getDataRowCount(customEntityId, paging, true);
        if (count != null) {
            return count.intValue();
        }
        return 0;
    }

    @Override
    public Integer getAllDataRowCount(Long customEntityId, Paging paging) {
        Long count = customEntityDao.getDataRowCount(customEntityId, paging, false);
        if (count != null) {
            return count.intValue();
        }

        return 0;
    }

    @Override
    public List<DataRow> getActiveDataRows(Long customEntityId, Paging paging, boolean useSortPriority) {
        // The same DAO query as getAllDataRows, restricted to active rows by the last argument.
        return customEntityDao.getDataRows(customEntityId, paging, useSortPriority, true);
    }

    @Override
    public List<Long> getActiveDataRowIds(Long customEntityId, Map<String, String> fieldValues, Map<String, String> filterValues) {
        return customEntityDao.getDataRowIds(customEntityId, fieldValues, filterValues, true);
    }

    @Override
    public List<DataRow> getAllDataRows(Long customEntityId, Paging paging, boolean useSortPriority) {
        return customEntityDao.getDataRows(customEntityId, paging, useSortPriority, false);
    }

    @Override
    public List<Long> getAllDataRowIds(Long customEntityId, Map<String, String> fieldValues, Map<String, String> filterValues) {
        return customEntityDao.getDataRowIds(customEntityId, fieldValues, filterValues, false);
    }

    @Override
    public Integer getSubEntityCount(Long dataRowId, Paging paging) {
        Long count = customEntityDao.getSubEntityCount(dataRowId, paging);
        if (count != null) {
            return count.intValue();
        }

        return 0;
    }

    @Override
    public List<SubEntity> getSubEntities(String alias, Long dataRowId, Paging paging) {
        return customEntityDao.getSubEntities(alias, dataRowId, paging);
    }

    @Override
    public List<SubEntityDTO> getSubEntityDTOs(String alias, Long dataRowId, Paging paging) {
        List<SubEntityDTO> dtos = new ArrayList<>();
        // The total must be set before paging.init() and before the fetch, so whatever init
        // derives from the total is in place when getSubEntities uses the same Paging object.
        Integer subEntityTotalCount = getSubEntityCount(dataRowId, paging);
        paging.setTotalCount(subEntityTotalCount);
        paging.init();
        List<SubEntity> subEntities = getSubEntities(alias, dataRowId, paging);

        // A null list from the DAO is treated as empty, so the result is never null.
        for (SubEntity subEntity : CollectionUtils.emptyIfNull(subEntities)) {
            SubEntityDTO subEntityDTO = new SubEntityDTO(subEntity);
            dtos.add(subEntityDTO);
        }

        // An unknown alias is only printed here. The caller still gets the plain DTOs, not an
        // error.
        try {
            CustomEntityDTO customEntityDTO = getCustomEntityDTOByAlias(alias, paging);
            ExtensionResultHolder<List<SubEntityDTO>> erh = new ExtensionResultHolder().withResult(dtos);
            ExtensionResultStatusType resultStatusType = extensionManager.getProxy().getSubEntity(erh, customEntityDTO);
            if (!resultStatusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                dtos = erh.getResult();
            }
        } catch (CustomEntityException e) {
            ExceptionUtil.printStackTrace(e);
        }

        return dtos;
    }


    /**
     * childLevel bounds the recursion. A call at 0 loads children at 1, which load grandchildren
     * at 2; level-2 DTOs skip the block and get no child list. Each child uses a fresh Paging, not
     * the caller's. A null entity throws NO_RECORD_CUSTOM_ENTITY.
     */
    private CustomEntityDTO getCustomEntityDTO(CustomEntity customEntity, Paging paging, int childLevel) throws CustomEntityException {

        if (customEntity == null) {
            throw new CustomEntityException(CustomEntityErrorType.NO_RECORD_CUSTOM_ENTITY);
        }

        // The customer comes from the current request; login is true only when one is resolved,
        // and only then is the customer id copied to the DTO.
        Customer customer = (Customer) BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();
        boolean login = customer != null;

        CustomEntityDTO dto = new CustomEntityDTO(getCachedConfigDTO(customEntity))
                .withPaging(paging)
                .withAlias(customEntity.getAlias())
                .withId(customEntity.getId())
                .withTemplatePath(customEntity.getTemplatePath())
                .withUrl(customEntity.getUrl())
                .withAttributes(customEntity.getCustomEntityAttributes())
                .withLogin(login)
                .withUseSortPriority(customEntity.isUseSortPriority())
                .withMetadata(customEntity.parse())
                ;

        if(childLevel < 2){
            List<CustomEntityDTO> childEntities = new ArrayList<>();
            for (CustomEntity entity : CollectionUtils.emptyIfNull(customEntity.getChildCustomEntities())) {
                CustomEntityDTO childDTO = getCustomEntityDTO(entity, new Paging(), childLevel + 1);
                childEntities.add(childDTO);
            }
            dto.setChildEntities(childEntities);
        }

        if (login) {
            dto.setCurrentCustomerId(customer.getId());
        }

        return dto;
    }

    @Override
    public CustomEntityDTO getCustomEntityDTOByAlias(String alias, Paging paging) throws CustomEntityException {
        CustomEntity customEntity = findCustomEntityByAlias(alias);

        return getCustomEntityDTO(customEntity, paging, 0);
    }

    @Override
    public int getSubEntityCountPerCustomer(Long dataRowId, Long customerId) {
        Long count = customEntityDao.getSubEntityCountPerCustomer(dataRowId, customerId);
        if (count != null) {
            return count.intValue();
        }

        return 0;
    }

    @Override
    public Integer getDataRowCountPerCustomer(Long customEntityId, Long customerId) {
        // Counts active rows through a "createdBy" search condition whose single value is the
        // customer id as a string. customerId must be non-null for toString.
        Map<String, String[]> searchConditions = ImmutableMap.of("createdBy", ArrayUtil.make(customerId.toString()));
        Paging paging = new Paging()
                .withSearchCondition(new SearchCondition(searchConditions));

        return getActiveDataRowCount(customEntityId, paging);
    }

    @Transactional(value = "rcmTransactionManager")
    @Override
    public void removeDataRow(Long dataRowId) throws CustomEntityException {
        // Removal is a soft delete: the refreshed row is flagged archived and saved, so it stays
        // in storage. A missing row throws NO_RECORD_DATA_ROW.
        DataRow dataRow = findDataRowById(dataRowId, true);
        if (dataRow == null) {
            throw new CustomEntityException(CustomEntityErrorType.NO_RECORD_DATA_ROW);
        }

        if (dataRow.isArchived()) {
            //TODO : how handle?
        }

        dataRow.setArchived(true);
        customEntityDao.save(dataRow);
    }

    @Transactional(value = "rcmTransactionManager")
    @Override
    public CustomEntityDTO saveDataRow(CustomEntityDTO dto, DataRowDTO formData) throws CustomEntityException {
        // Only form fields whose key starts with this prefix become field values, stored under the
        // rest of the key. For example, "custom|color" is saved as "color", while "title" is
        // skipped.
        String fieldPrefix = "custom|";
        DataRow dataRow;
        // A null form id means create: a new row from the DAO takes author, title, content,
        // hidden, tags and the owning entity looked up by the DTO's id.
        if (formData.getId() == null) {
            dataRow = customEntityDao.create();
            dataRow.setAuthor(formData.getAuthor());
            dataRow.setTitle(formData.getFieldValue("title"));
            dataRow.setContent(formData.getFieldValue("content"));
            dataRow.setHidden(formData.isHidden());
            dataRow.setTags(formData.getTags());
            dataRow.setCustomEntity(findCustomEntityById(dto.getId()));
            Map<String, FieldValue> fieldValues = new HashMap<>();
            for (Map.Entry<String, FieldDTO> entry : formData.getFields().entrySet()) {
                if (entry.getKey().startsWith(fieldPrefix)) {
                    String name = StringUtils.substringAfter(entry.getKey(), fieldPrefix);
                    FieldValue value = getNewFieldValue(dataRow, entry, name);
                    fieldValues.put(name, value);
                }
            }

            dataRow.setFieldValues(fieldValues);
        } else {
            // Update path. Title and content are overwritten only when the form value is
            // non-blank, so a blank field keeps the old text. Hidden and tags are always
            // overwritten.
            dataRow = findDataRowById(formData.getId(), true);
            if (dataRow == null) {
                throw new CustomEntityException(CustomEntityErrorType.NO_RECORD_DATA_ROW);
            }

            if (StringUtils.isNotBlank(formData.getFieldValue("title"))) {
                dataRow.setTitle(formData.getFieldValue("title"));
            }
            if (StringUtils.isNotBlank(formData.getFieldValue("content"))) {
                dataRow.setContent(formData.getFieldValue("content"));
            }
            dataRow.setHidden(formData.isHidden());
            dataRow.setTags(formData.getTags());
            // Each update adds one to the row's update counter, for example 3 becomes 4.
            dataRow.setUpdateTimes(dataRow.getUpdateTimes() + 1);

            // Field values the row already has are changed in place. Names it lacks get new
            // FieldValue objects, added to the map after the loop. Fields missing from the form
            // are kept, not removed.
            List<FieldValue> addedFieldValues = new ArrayList<>();
            for (Map.Entry<String, FieldDTO> entry : formData.getFields().entrySet()) {
                if (entry.getKey().startsWith(fieldPrefix)) {
                    String name = StringUtils.substringAfter(entry.getKey(), fieldPrefix);
                    if (dataRow.getFieldValues().containsKey(name)) {
                        dataRow.getFieldValues().get(name).setValue(entry.getValue().getValue());
                    } else {
                        FieldValue value = getNewFieldValue(dataRow, entry, name);
                        addedFieldValues.add(value);
                    }
                }
            }

            for (FieldValue fieldValue : CollectionUtils.emptyIfNull(addedFieldValues)) {
                dataRow.getFieldValues().put(fieldValue.getName(), fieldValue);
            }
        }

        // The view is built from the row returned by save, using the DTO's alias and paging, so
        // the caller sees the stored state, including a new row's id.
        dataRow = customEntityDao.save(dataRow);
        return getView(dto.getAlias(), dataRow.getId(), dto.getPaging());
    }

    @Override
    public SubEntity findSubEntityById(Long subEntityId) {
        return customEntityDao.findSubEntityById(subEntityId);
    }

    @Transactional(value = "rcmTransactionManager")
    @Override
    public void removeSubEntity(SubEntity subEntity) throws CustomEntityException {
        // Only non-archived sub-entities reach the DAO's removal; an archived one is ignored
        // without error.
        if (!subEntity.isArchived()) {
            customEntityDao.removeSubEntity(subEntity);
        }
    }

    @Transactional(value = "rcmTransactionManager")
    @Override
    public SubEntity saveSubEntity(SubEntity subEntity) {
        return customEntityDao.save(subEntity);
    }

    @Transactional(value = "rcmTransactionManager")
    @Override
    public CustomEntity save(CustomEntity customEntity) {
        return customEntityDao.save(customEntity);
    }

    @Override
    public List<CustomEntity> getCustomEntityByTargetEntityType(CustomEntityTargetEntityType targetEntityType) {
        List<CustomEntity> entities = customEntityDao.getCustomEntityByTargetEntityType(targetEntityType);
        // A null or empty DAO result becomes a new empty list, so callers never receive null.
        return (CollectionUtils.isEmpty(entities)) ? new ArrayList<>() : entities;
    }

    @Override
    public List<String> getAliasesByTargetEntityType(CustomEntityTargetEntityType entityType) {
        List<String> aliases = customEntityDao.getAliasesByTargetEntityType(entityType);
        return (CollectionUtils.isEmpty(aliases)) ? new ArrayList<>() : aliases;
    }

    @Override
    public String getSectionSpecifiedFieldValue(String customEntityId, String fieldName, String fieldValue) {
        // The id string is parsed with Long.valueOf, which throws NumberFormatException on
        // non-numeric input. The first config with a matching name and a lookup class name is
        // resolved by the DAO. If none matches, the given value comes back unchanged.
        CustomEntity customEntity = findCustomEntityById(Long.valueOf(customEntityId));
        for (FieldConfig config : customEntity.getFieldConfigs()) {
            if (config.getName().equals(fieldName) &&
                    (config.getCmsFieldType().getLookupClassName() != null)) {
                return customEntityDao.getSectionSpecifiedFieldValue(config.getCmsFieldType(), fieldName, fieldValue);
            }
        }

        return fieldValue;
    }

    /**
     * Builds a field value linked to the row and named with the prefix-stripped name, holding the
     * form DTO's value. It is saved along with the row, not here.
     */
    private FieldValue getNewFieldValue(DataRow dataRow, Map.Entry<String, FieldDTO> entry, String name) {
        FieldValue value = new FieldValueImpl();
        value.setDataRow(dataRow);
        value.setName(name);
        value.setValue(entry.getValue().getValue());
        return value;
    }

}
