/*
 * Null-safe unboxing of a Boolean, substituting the given default for null.
 */
package io.lanrara.common.util;

public class BooleanUtil {

    private BooleanUtil() {
    }

    public static boolean getBooleanValue(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }
}
