/*
 * Holds the error part of a response. The status starts at 200, and the object counts as an error
 * only once a status of 300 or more is set; message and field errors stay null until set.
 */
package io.lanrara.common.exception.error;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The error part of a response: message, HTTP status (200 while there is no error) and per field messages.
 */
public class ErrorDTO implements Serializable {

    private static final int OK = 200;

    private String message;

    private int status = OK;

    private Map<String, List<String>> fieldError;

    public ErrorDTO() {
    }

    public ErrorDTO(String message, int status) {
        this.message = message;
        this.status = status;
    }

    /**
     * The error type's type string becomes the message, so a type with status 404 gives an object
     * whose isError is true.
     */
    public ErrorDTO(ErrorType errorType) {
        this(errorType.getType(), errorType.getStatus());
    }

    public boolean isError() {
        // Every status from 300 up, redirects included, counts as an error; 299 does not.
        return status >= 300;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Map<String, List<String>> getFieldError() {
        return fieldError;
    }

    public void setFieldError(Map<String, List<String>> fieldError) {
        this.fieldError = fieldError;
    }
}
