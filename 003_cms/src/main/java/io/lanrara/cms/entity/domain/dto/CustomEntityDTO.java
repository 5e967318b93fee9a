/*
 * Holds one custom entity's response payload: config, paging, data rows, child entities, flattened
 * attributes and an error. Setting the row total also updates an attached Paging, so assign paging
 * before the count if the count should initialise it.
 */
package io.lanrara.cms.entity.domain.dto;

import io.lanrara.cms.entity.domain.CustomEntityAttribute;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.Paging;
import io.lanrara.common.web.response.ResponseHolder;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.With;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@With
public class CustomEntityDTO implements ResponseHolder {
    private ConfigDTO configDTO;
    private Paging paging;

    private Long id;
    private String alias;
    private Long currentCustomerId;
    private String templatePath;

    private boolean ableViewList;
    private boolean ableCreate;

    private boolean login;
    private boolean useSortPriority;
    private String url;
    private int dataRowTotalCount;

    private List<DataRowDTO> dataRows = new ArrayList<>();
    private List<CustomEntityDTO> childEntities = new ArrayList<>();
    private Map<String, String> attributes = new HashMap<>();

    /**
     * isError() reads this default ErrorDTO, and a null error also counts as no error.
     */
    private ErrorDTO error = new ErrorDTO();

    private String metadata;

    /**
     * Only configDTO is set here; the collections and error keep their field initialisers.
     */
    public CustomEntityDTO(ConfigDTO configDTO) {
        this.configDTO = configDTO;
    }

    public CustomEntityDTO(ErrorDTO error) {
        this.error = error;
    }

    /**
     * The Paging update is skipped when paging is null, so a count stored here is not reapplied if
     * paging is assigned afterwards.
     */
    public void setDataRowTotalCount(int dataRowTotalCount) {
        this.dataRowTotalCount = dataRowTotalCount;

        if (this.paging != null) {
            getPaging().setTotalCount(dataRowTotalCount);
            getPaging().init();
        }
    }

    /**
     * Changes and returns this instance rather than a copy. Each entry is keyed by the attribute's
     * own name, not the map key, so a repeated name keeps the last value iterated.
     */
    public CustomEntityDTO withAttributes(Map<String, CustomEntityAttribute> customEntityAttributes) {
        for (Map.Entry<String, CustomEntityAttribute> entry : customEntityAttributes.entrySet()) {
            attributes.put(entry.getValue().getName(), entry.getValue().getValue());
        }
        return this;
    }

    public boolean isError() {
        return error != null && error.isError();
    }

    /**
     * The list is recreated when null, for example after the all-args constructor received null.
     */
    public void addDataRow(DataRowDTO dataRowDTO) {
        if (dataRows == null) {
            dataRows = new ArrayList<>();
        }

        dataRows.add(dataRowDTO);
    }
}
