package io.lanrara.common.exception;

import io.lanrara.common.exception.error.ErrorType;

/**
 * An exception of a known {@link ErrorType}; its message is the error type.
 */
public class ErrorTypeException extends RuntimeException {

    /**
     * Only the type becomes the message; the error's status is not kept in the exception.
     */
    public ErrorTypeException(ErrorType errorType) {
        super(errorType.getType());
    }
}
