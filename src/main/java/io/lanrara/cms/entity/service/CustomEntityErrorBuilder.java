/*
 * Builds an ErrorDTO from a CustomEntityErrorType's code and status, so callers can report the
 * error in a response.
 */
package io.lanrara.cms.entity.service;

import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.common.exception.error.ErrorDTO;

public class CustomEntityErrorBuilder {
    public static ErrorDTO getError(CustomEntityErrorType customEntityErrorType) {
        return new ErrorDTO(customEntityErrorType.getType(), customEntityErrorType.getStatus());
    }
}
