/*
 * Loads data rows through CustomEntityService and appends them as DataRowDTOs to the custom entity
 * DTO held by the extension result. The listing hook stores the total row count and then converts
 * one page of rows; the single-view hook converts one row looked up by id. Both hooks pass each
 * DataRow to setDataRowDTO. It builds the title, content and configured custom fields, then the
 * media and attribute maps, and adds the result to the DTO. The handler registers with priority
 * Integer.MIN_VALUE on the same manager as the permission handler.
 */
package io.lanrara.cms.entity.service.extension;

import io.lanrara.cms.entity.domain.DataRow;
import io.lanrara.cms.entity.domain.DataRowMediaXref;
import io.lanrara.cms.entity.domain.FieldValue;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.FieldConfigDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.common.media.domain.MediaDto;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(manager = "blCustomEntityPersistenceExtensionManager", priority = Integer.MIN_VALUE)
public class SetDataRowExtensionHandler implements CustomEntityPersistenceExtensionHandler {
    /**
     * Provides the row count, the paged row query and the single-row lookup.
     */
    @Autowired
    protected CustomEntityService customEntityService;

    @Override
    public ExtensionResultStatusType getListView(ExtensionResultHolder<CustomEntityDTO> erh) throws CustomEntityException {

        CustomEntityDTO dto = erh.getResult();
        // The total count is a separate query from the page fetch, and both use the DTO's paging
        // object.
        Integer dataRowTotalCount = customEntityService.getDataRowCount(dto.getId(), dto.getPaging());
        dto.setDataRowTotalCount(dataRowTotalCount);
        List<DataRow> dataRows = customEntityService.getDataRows(dto.getId(), dto.getPaging(), dto.isUseSortPriority());
        // A null page of rows adds nothing, while the total count stays set.
        for (DataRow dataRow : CollectionUtils.emptyIfNull(dataRows)) {
            setDataRowDTO(dto, dataRow, dataRow.getId(), true);
        }

        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType getView(ExtensionResultHolder<CustomEntityDTO> erh, Long dataRowId) throws CustomEntityException {

        CustomEntityDTO dto = erh.getResult();
        // If no row is found, the null is passed on and setDataRowDTO throws NO_RECORD_DATA_ROW.
        DataRow dataRow = customEntityService.findDataRowById(dataRowId);
        setDataRowDTO(dto, dataRow, dataRowId, false);
        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public int getPriority() {
        // Matches the Integer.MIN_VALUE priority given in the registration annotation.
        return Integer.MIN_VALUE;
    }

    /**
     * The additional flag is false for the built-in title and content fields and true for
     * configured custom fields.
     */
    private FieldDTO getFieldDTO(String name, String value, int fieldOrder, SupportedFieldType fieldType, boolean additional) {
        return FieldDTO.builder()
                .name(name)
                .value(value)
                .fieldOrder(fieldOrder)
                .fieldType(fieldType)
                .additionalField(additional)
                .build();
    }

    /**
     * Throws NO_RECORD_DATA_ROW for a null row. Otherwise it appends exactly one DataRowDTO, whose
     * id is the dataRowId argument rather than one read from the row.
     */
    protected void setDataRowDTO(CustomEntityDTO dto, DataRow dataRow, Long dataRowId, boolean isList) throws CustomEntityException {
        if (dataRow == null) {
            throw new CustomEntityException(CustomEntityErrorType.NO_RECORD_DATA_ROW);
        }
        Map<String, FieldConfigDTO> fieldConfigs = dto.getConfigDTO().getFieldConfigs();
        Map<String, FieldDTO> fields = getFieldValues(dataRow, fieldConfigs);
        Map<String, MediaDto> media = getMedia(dataRow);
        Map<String, String> attributeValues = dataRow.getDataRowAttributeValues();

        // The customer id is the row's creator, which the permission handler compares with the
        // current customer for ownership checks.
        DataRowDTO dataRowDTO = new DataRowDTO().withId(dataRowId)
                .withCustomerId(dataRow.getCreatedBy())
                .withAuthor(dataRow.getAuthor())
                .withFields(fields)
                .withSubEntitiesCount(dataRow.getSubEntitiesCount())
                .withHidden(dataRow.isHidden())
                .withUpdateTimes(dataRow.getUpdateTimes())
                .withCreatedAt(dataRow.getCreatedAt())
                .withUpdatedAt(dataRow.getUpdatedAt())
                .withTags(dataRow.getTags())
                .withMedia(media)
                .withAttributes(attributeValues)
                .withMetadata(dataRow.parse());

        // Each call appends one row, so a listing accumulates rows in the order the query returned
        // them.
        dto.addDataRow(dataRowDTO);
    }

    /**
     * Returns null rather than an empty map when the row has no media links, and keeps the link
     * map's keys.
     */
    private Map<String, MediaDto> getMedia(DataRow dataRow) {
        if (MapUtils.isEmpty(dataRow.getDataRowMediaXrefs())) {
            return null;
        }
        Map<String, MediaDto> returnMap = new HashMap<>();
        for (Map.Entry<String, DataRowMediaXref> entry : dataRow.getDataRowMediaXrefs().entrySet()) {
            returnMap.put(entry.getKey(), new MediaDto(entry.getValue().getMedia()));
        }
        return returnMap;
    }

    /**
     * Title and content are always present, with fixed orders -100 and -90. A custom value is kept
     * only if its field name has a config entry, under the key "custom|" plus the name. For
     * example, a value for "color" with a config becomes "custom|color" with that config's order
     * and type, and a value without a config is dropped. With null or empty configs, no custom
     * fields are added.
     */
    private Map<String, FieldDTO> getFieldValues(DataRow dataRow, Map<String, FieldConfigDTO> fieldConfigs) {
        Map<String, FieldDTO> fields = new HashMap<>();
        String title = dataRow.getTitle();
        String content = dataRow.getContent();
        fields.put("title", getFieldDTO("title", title, -100, SupportedFieldType.STRING, false));
        fields.put("content", getFieldDTO("content", content, -90, SupportedFieldType.HTML_BASIC, false));
        if (MapUtils.isNotEmpty(fieldConfigs)) {
            Map<String, FieldValue> fieldValues = dataRow.getFieldValues();
            for (Map.Entry<String, FieldValue> entry : fieldValues.entrySet()) {
                String key = "custom|" + entry.getKey();
                String value = entry.getValue().getValue();
                var config = fieldConfigs.get(entry.getKey());
                if (config != null) {
                    fields.put(key, getFieldDTO(key, value, config.getFieldOrder(), config.getFieldType(), true));
                }
            }
        }
        return fields;
    }
}
