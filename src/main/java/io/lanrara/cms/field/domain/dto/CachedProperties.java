/*
 * Holds one class name, a growing array of property names and an expiry time; the builder,
 * addProperty and resetCacheTime are package-private and are driven by CachedContext. isAvailable
 * compares the current clock against availableUntil.
 */
package io.lanrara.cms.field.domain.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Builder;

import org.apache.commons.lang3.ArrayUtils;

public class CachedProperties implements Serializable {
    private final String ceilingEntityClassName;
    private String[] propertyNames;
    private LocalDateTime availableUntil;
    private final boolean available;

    @Builder
    CachedProperties(final String ceilingEntityClassName, final String[] propertyNames) {
        this.ceilingEntityClassName = ceilingEntityClassName;
        // A null array becomes empty so addProperty can always append to it.
        this.propertyNames = propertyNames == null ? new String[0] : propertyNames;
        this.available = true;
    }

    CachedProperties addProperty(final String propertyName) {
        // ArrayUtils.add returns a new array one element longer, so an array obtained earlier from
        // getPropertyNames keeps its old contents.
        this.propertyNames = ArrayUtils.add(this.propertyNames, propertyName);
        return this;
    }

    public boolean isAvailable() {
        // Needs resetCacheTime to have run first, because availableUntil starts null; with a 60
        // second TTL set at 10:00:00, this is true until just before 10:01:00 and false from that
        // instant.
        return LocalDateTime.now().isBefore(availableUntil);
    }

    void resetCacheTime(final long ttl) {
        this.availableUntil = LocalDateTime.now().plusSeconds(ttl);
    }

    public String getCeilingEntityClassName() {
        return ceilingEntityClassName;
    }

    public String[] getPropertyNames() {
        // Returns the field itself, not a copy.
        return propertyNames;
    }

    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }
}
