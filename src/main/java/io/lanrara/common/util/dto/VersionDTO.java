package io.lanrara.common.util.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * The version of a set of entities, selected by a criteria query: their count and latest created/updated times.
 * {@link #toString()} gives the version code, which changes when one of them is added, removed or updated.
 */
public class VersionDTO implements Serializable {

    private final Long count;
    private final Object lastCreatedAt;
    private final Object lastUpdatedAt;

    /**
     * Leaves lastUpdatedAt null, so the version code ends with an empty last part.
     */
    public VersionDTO(Long count, Object lastCreatedAt) {
        this(count, lastCreatedAt, null);
    }

    public VersionDTO(Long count, Object lastCreatedAt, Object lastUpdatedAt) {
        this.count = count;
        this.lastCreatedAt = lastCreatedAt;
        this.lastUpdatedAt = lastUpdatedAt;
    }

    @Override
    public String toString() {
        // For example, count 5 with no timestamps gives "5__", and a null count reads as "0". The
        // timestamps use their own toString.
        return Objects.toString(count, "0") + "_" + Objects.toString(lastCreatedAt, "") + "_" + Objects.toString(lastUpdatedAt, "");
    }
}
