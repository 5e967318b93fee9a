package io.lanrara.common.util.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * A value kept for a limited time: it expires limitMinutes after cachedAt.
 */
public interface TimeLimited extends Serializable {

    LocalDateTime getCachedAt();

    /**
     * Minutes the value stays valid; null or not positive for no limit.
     */
    Integer getLimitMinutes();

    default boolean isExpired() {
        if (getLimitMinutes() == null || getLimitMinutes() <= 0) {
            return false;
        }
        // A positive limit without cachedAt counts as expired. E.g. cachedAt 10:00 with limit 30
        // expires only after 10:30, not at 10:30 itself.
        return getCachedAt() == null || LocalDateTime.now().isAfter(getCachedAt().plusMinutes(getLimitMinutes()));
    }
}
