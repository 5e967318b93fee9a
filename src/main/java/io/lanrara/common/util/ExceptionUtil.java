/*
 * Logs a throwable at error level through SLF4J, with its message as the log text and its stack
 * trace attached; null is ignored.
 */
package io.lanrara.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionUtil {

    private static final Logger log = LoggerFactory.getLogger(ExceptionUtil.class);

    private ExceptionUtil() {
    }

    /**
     * Logs the throwable with its stack trace.
     */
    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            log.error(throwable.getMessage(), throwable);
        }
    }
}
