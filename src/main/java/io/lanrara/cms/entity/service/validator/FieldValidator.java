/*
 * Contract for checking one field value against its configuration, returning a result that
 * collects error messages.
 */
package io.lanrara.cms.entity.service.validator;

import io.lanrara.cms.entity.domain.dto.FieldConfigDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.domain.dto.ValidationResultDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;

public interface FieldValidator {
    ValidationResultDTO validate(FieldConfigDTO fieldConfig, FieldDTO fieldDTO) throws CustomEntityException;
}
