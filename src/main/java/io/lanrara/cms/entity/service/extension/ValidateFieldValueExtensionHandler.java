/*
 * Validates a submitted data row before it is added or updated, using the same path for both.
 * Every field in the form is checked by every injected FieldValidator against that field's
 * configuration, and all failing messages are gathered under the field's name. If any field
 * failed, the messages are merged into the entity DTO's error, which is set to the validation
 * error type and status, and processing stops. Otherwise processing continues unchanged.
 */
package io.lanrara.cms.entity.service.extension;

import io.lanrara.cms.entity.domain.dto.ConfigDTO;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.FieldConfigDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.domain.dto.ValidationResultDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.cms.entity.service.validator.FieldValidator;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.MapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered with the form-processing manager at priority 100.
 */
@RegisterExtensionHandler(manager = "rcmCustomEntityFormProcessExtensionManager", priority = 100)
public class ValidateFieldValueExtensionHandler implements CustomEntityFormProcessExtensionHandler {

    /**
     * All FieldValidator beans are injected as a list, and each one runs on every field.
     */
    @Autowired
    protected List<FieldValidator> validators;

    @Override
    public ExtensionResultStatusType processAddDataRow(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
        return addOrUpdate(erh, formData);
    }

    @Override
    public ExtensionResultStatusType processUpdateDataRow(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
        return addOrUpdate(erh, formData);
    }

    /**
     * Shared by add and update, so both paths apply identical validation.
     */
    private ExtensionResultStatusType addOrUpdate(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
        CustomEntityDTO dto = erh.getResult();
        ConfigDTO config = dto.getConfigDTO();
        Map<String, List<String>> validationError = new HashMap<>();
        for (Map.Entry<String, FieldDTO> entry : formData.getFields().entrySet()) {
            String name = entry.getKey();
            FieldDTO value = entry.getValue();
            for (FieldValidator validator : validators) {
                // The prefix added to custom fields is removed before the configuration lookup, so
                // "custom|color" finds the "color" config. Names without the prefix, such as
                // "title", are looked up unchanged.
                ValidationResultDTO result = validator.validate(config.getFieldConfigs().get(StringUtils.removeStart(name, "custom|")), value);
                if (!result.isValid()) {
                    // Messages pile up under the submitted field name, prefix included, so a field
                    // that fails two validators ends with both messages.
                    validationError = MapUtil.mergeListHashMap(validationError, name, result.getErrorMessages());
                }
            }
        }
        if (MapUtils.isNotEmpty(validationError)) {
            // An existing error on the DTO is reused, so earlier field errors are kept and the new
            // ones are added to them.
            ErrorDTO errorDTO = dto.getError() == null ? new ErrorDTO() : dto.getError();
            errorDTO.setMessage(CustomEntityErrorType.VALIDATION_ERROR.getType());
            errorDTO.setStatus(CustomEntityErrorType.VALIDATION_ERROR.getStatus());
            Map<String, List<String>> mergedFieldErrors = errorDTO.getFieldError() == null ? new HashMap<>() : errorDTO.getFieldError();
            for(Map.Entry<String, List<String>> entry : validationError.entrySet()) {
                for(String value : CollectionUtils.emptyIfNull(entry.getValue())){
                    // Messages are merged into the DTO's field errors one at a time, under the
                    // same field keys that were collected above.
                    mergedFieldErrors = MapUtil.mergeListHashMap(mergedFieldErrors, entry.getKey(), value, false);
                }
            }
            errorDTO.setFieldError(mergedFieldErrors);
            dto.setError(errorDTO);
            erh.setResult(dto);
            // Stops further handlers once the DTO carries the validation error.
            return ExtensionResultStatusType.HANDLED_STOP;
        }
        // Reached only when no validator reported a failure, and the DTO is left untouched.
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }
}
