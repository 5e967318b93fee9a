package io.lanrara.common.util;

import java.time.LocalDateTime;

public class LocalDateTimeUtil {

    private LocalDateTimeUtil() {
    }

    /**
     * Whether now is within [from, until]; a null bound leaves that side open.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until) {
        LocalDateTime now = LocalDateTime.now();
        // Both bounds are inclusive and read in the system default time zone. With both null, the
        // result is always true.
        return (from == null || !now.isBefore(from)) && (until == null || !now.isAfter(until));
    }
}
