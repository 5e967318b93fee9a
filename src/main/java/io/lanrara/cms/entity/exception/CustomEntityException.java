/*
 * Wraps a CustomEntityErrorType in a ServiceException so service code can throw it. The type's
 * code becomes the exception message and its status is copied on construction. A validation result
 * can be attached afterwards through a chained setter.
 */
package io.lanrara.cms.entity.exception;

import io.lanrara.cms.entity.domain.dto.ValidationResultDTO;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;

import org.dalnovan.common.exception.ServiceException;

public class CustomEntityException extends ServiceException {
    private CustomEntityErrorType customEntityErrorType;
    private int status;
    private ValidationResultDTO validationResult;

    public CustomEntityException(CustomEntityErrorType customEntityErrorType) {
        super(customEntityErrorType.getType());
        this.customEntityErrorType = customEntityErrorType;
        // The status is read once from the type here, and getStatus returns this copy.
        this.status = customEntityErrorType.getStatus();
    }

    /**
     * Returns this so the call can be chained onto the constructor in a throw statement. If it is
     * never called, getValidationResult returns null.
     */
    public CustomEntityException withValidationResultDTO(ValidationResultDTO validationResult) {
        this.validationResult = validationResult;
        return this;
    }

    public CustomEntityErrorType getCustomEntityErrorType() {
        return customEntityErrorType;
    }

    public int getStatus() {
        return status;
    }

    public ValidationResultDTO getValidationResult() {
        return validationResult;
    }
}
