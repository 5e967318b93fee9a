/*
 * Checks one field value against its field configuration and reports every rule it breaks. The
 * result's valid flag is set to true first. Each failed check then appends one message, so a
 * single value can collect several messages. A null configuration returns that result with no
 * checks run. The required, length and pattern checks are independent, and they run in a fixed
 * order, which fixes the order of the messages.
 */
package io.lanrara.cms.entity.service.validator;

import io.lanrara.cms.entity.domain.dto.FieldConfigDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.domain.dto.ValidationResultDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class FieldConfigBasedValidator implements FieldValidator {
    @Override
    public ValidationResultDTO validate(FieldConfigDTO fieldConfig, FieldDTO fieldDTO) throws CustomEntityException {
        ValidationResultDTO result = new ValidationResultDTO();
        result.setValid(true);
        if(fieldConfig != null) {
            // Blank covers null, empty and whitespace-only values, so a value of "  " fails a
            // required field.
            if(fieldConfig.isRequired() && StringUtils.isBlank(fieldDTO.getValue())) {
                result.addErrorMessage(CustomEntityErrorType.FIELD_IS_REQUIERD.getType());
            }

            // StringUtils.length counts null as 0, and a limit of null, zero or less is skipped.
            // For example, minLength 3 with value "ab" gives 3 > 2, so the message is the
            // min-length type, the separator and 3.
            if(fieldConfig.getMinLength() != null && fieldConfig.getMinLength() > 0 && fieldConfig.getMinLength() > StringUtils.length(fieldDTO.getValue())) {
                result.addErrorMessage(CustomEntityErrorType.FIELD_MIN_LENGTH.getType() + CustomEntityErrorType.MESSAGE_SEPARATOR + fieldConfig.getMinLength());
            }

            // For example, maxLength 5 with value "abcdef" gives 5 < 6 and adds a message ending
            // in 5; a null value has length 0 and never fails this check.
            if(fieldConfig.getMaxLength() != null && fieldConfig.getMaxLength() > 0 && fieldConfig.getMaxLength() < StringUtils.length(fieldDTO.getValue())) {
                result.addErrorMessage(CustomEntityErrorType.FIELD_MAX_LENGTH.getType() + CustomEntityErrorType.MESSAGE_SEPARATOR + fieldConfig.getMaxLength());
            }

            if(StringUtils.isNotBlank(fieldConfig.getValidationRegEx())) {
                // Null becomes "" so matches cannot throw. String.matches must match the whole
                // value, not just part of it.
                String value = StringUtils.defaultString(fieldDTO.getValue());
                if(!value.matches(fieldConfig.getValidationRegEx())) {
                    // The message is the key from the configuration rather than an error type, so
                    // the key can be null if none is configured.
                    result.addErrorMessage(fieldConfig.getValidationErrorMessageKey());
                }
            }
        }

        return result;
    }
}
