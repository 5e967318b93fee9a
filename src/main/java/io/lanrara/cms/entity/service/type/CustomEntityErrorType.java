/*
 * Defines the fixed set of error kinds used by custom entity handling. Each constant pairs a
 * message key with an HTTP status code, which callers such as the validation handler copy into an
 * ErrorDTO's message and status. Every constant here has an empty friendly type, and the key is
 * built from a shared prefix.
 */
package io.lanrara.cms.entity.service.type;

import io.lanrara.common.enumeration.EnumType;

import org.springframework.http.HttpStatus;

public class CustomEntityErrorType extends EnumType<CustomEntityErrorType> {
    /**
     * Each key is this prefix plus a dotted suffix, for example
     * "error.custom.entity.validation.error".
     */
    private static final String PREFIX = "error.custom.entity.";
    public static final String MESSAGE_SEPARATOR = "|||";

    /**
     * Status codes come from Spring's HttpStatus, so this entry stores 401, and the not-found
     * entries store 404.
     */
    public static final CustomEntityErrorType SIGN_IN_NEEDED = new CustomEntityErrorType(PREFIX + "sign.in.needed", "", HttpStatus.UNAUTHORIZED.value());
    public static final CustomEntityErrorType NO_HANDLER_PROCESSED = new CustomEntityErrorType(PREFIX + "no.handler.has.processed", "", HttpStatus.INTERNAL_SERVER_ERROR.value());
    public static final CustomEntityErrorType NO_AUTH_TO_CREATE = new CustomEntityErrorType(PREFIX + "no.auth.to.create", "", HttpStatus.FORBIDDEN.value());
    public static final CustomEntityErrorType NO_AUTH_TO_UPDATE = new CustomEntityErrorType(PREFIX + "no.auth.to.update", "", HttpStatus.FORBIDDEN.value());
    public static final CustomEntityErrorType NO_AUTH_TO_REMOVE = new CustomEntityErrorType(PREFIX + "no.auth.to.remove", "", HttpStatus.FORBIDDEN.value());
    public static final CustomEntityErrorType EXCEED_RESTRICT_CREATE_TIMES = new CustomEntityErrorType(PREFIX + "exceed.restrict.create.times", "", HttpStatus.FORBIDDEN.value());
    public static final CustomEntityErrorType EXCEED_RESTRICT_UPDATE_TIMES = new CustomEntityErrorType(PREFIX + "exceed.restrict.update.times", "", HttpStatus.FORBIDDEN.value());
    public static final CustomEntityErrorType PASSWORD_DID_NOT_MATCH = new CustomEntityErrorType(PREFIX + "password.did.not.match", "", HttpStatus.UNAUTHORIZED.value());
    public static final CustomEntityErrorType FIELD_IS_REQUIERD = new CustomEntityErrorType(PREFIX + "field.required", "", HttpStatus.UNPROCESSABLE_ENTITY.value());
    public static final CustomEntityErrorType FIELD_MIN_LENGTH = new CustomEntityErrorType(PREFIX + "field.min.length", "", HttpStatus.UNPROCESSABLE_ENTITY.value());
    public static final CustomEntityErrorType FIELD_MAX_LENGTH = new CustomEntityErrorType(PREFIX + "field.max.length", "", HttpStatus.UNPROCESSABLE_ENTITY.value());
    public static final CustomEntityErrorType NO_RECORD_CUSTOM_ENTITY = new CustomEntityErrorType(PREFIX + "no.record.custom.entity", "", HttpStatus.NOT_FOUND.value());
    public static final CustomEntityErrorType NO_RECORD_DATA_ROW = new CustomEntityErrorType(PREFIX + "no.record.data.row", "", HttpStatus.NOT_FOUND.value());
    public static final CustomEntityErrorType BAD_REQUEST = new CustomEntityErrorType(PREFIX + "bad.request", "", HttpStatus.BAD_REQUEST.value());
    /**
     * Uses 422, the same status as the field length and required-field errors.
     */
    public static final CustomEntityErrorType VALIDATION_ERROR = new CustomEntityErrorType(PREFIX + "validation.error", "", HttpStatus.UNPROCESSABLE_ENTITY.value());

    /**
     * Holds the numeric HTTP status, which getStatus returns unchanged.
     */
    private int status;

    /**
     * The type key and friendly type go to EnumType, while only the status is kept in this class.
     */
    public CustomEntityErrorType(String type, String friendlyType, int status) {
        super(type, friendlyType);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
