/*
 * Keeps one shared map from a class name to its CachedProperties, sized 1000 at construction and
 * reached only through static synchronized methods, so put, lookup and evict all lock on the
 * CachedContext class and never interleave. put either appends names to the existing entry or
 * builds a new one, and in both cases pushes that entry's expiry CACHE_TTL seconds past now.
 * getCachedProperties does not consult isAvailable, so an expired entry is still returned until
 * evict removes it.
 */
package io.lanrara.cms.field.domain.dto;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.dalnovan.common.util.EfficientLRUMap;

public class CachedContext implements Serializable {
    /**
     * Seconds, since resetCacheTime feeds it to LocalDateTime.plusSeconds.
     */
    public static final long CACHE_TTL = 60;
    private final static Map<String, CachedProperties> CACHED = new EfficientLRUMap<>(1000);

    public static synchronized void put(final String ceilingEntityClassName, final String... propertyNames) {
        CachedProperties cachedProperties;
        if (CACHED.containsKey(ceilingEntityClassName)) {
            cachedProperties = CACHED.get(ceilingEntityClassName);
            // Names are appended without a duplicate check, so calling put twice with the same
            // name stores it twice; with no names only the expiry is refreshed.
            if (ArrayUtils.isNotEmpty(propertyNames)) {
                for (String propertyName : propertyNames) {
                    cachedProperties.addProperty(propertyName);
                }
            }
        } else {
            cachedProperties = CachedProperties.builder().ceilingEntityClassName(ceilingEntityClassName).propertyNames(propertyNames).build();
        }
        cachedProperties.resetCacheTime(CACHE_TTL);
        // For an existing entry this re-puts the same object that was already changed in place.
        CACHED.put(ceilingEntityClassName, cachedProperties);
    }

    /**
     * Returns null for a name never put or already evicted.
     */
    public static synchronized CachedProperties getCachedProperties(final String ceilingEntityClassName) {
        if (!MapUtils.isEmpty(CACHED) && CACHED.containsKey(ceilingEntityClassName)) {
            return CACHED.get(ceilingEntityClassName);
        }
        return null;
    }

    public static synchronized void evict(final String ceilingEntityClassName) {
        CACHED.remove(ceilingEntityClassName);
    }
}
