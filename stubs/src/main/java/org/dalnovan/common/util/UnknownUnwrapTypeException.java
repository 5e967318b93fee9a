// Stand-in for the platform's unwrap failure: only the members this module calls.
package org.dalnovan.common.util;

public class UnknownUnwrapTypeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UnknownUnwrapTypeException(Class<?> unwrapType) {
        super("Cannot unwrap to " + (unwrapType == null ? null : unwrapType.getName()));
    }
}
