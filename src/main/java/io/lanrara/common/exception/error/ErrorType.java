package io.lanrara.common.exception.error;

/**
 * A type of error (usually an EnumType constant): its type, used as the error message, and its HTTP status.
 */
public interface ErrorType {

    String getType();

    /**
     * The HTTP status sent with the error; ErrorDTO treats 300 and above as an error.
     */
    int getStatus();
}
