/*
 * Hands out named in-process caches from the JCache provider, creating each on first request, and
 * wraps contains, get and put on String keys built by joining parts with underscores.
 */
package io.lanrara.common.cache;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.Caching;
import javax.cache.configuration.MutableConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Hands out the module's local (in-process) caches, by name, from the JCache provider on the class path.
 */
@Component("rcmLocalCacheManager")
public class LocalCacheManager {

    protected final CacheManager cacheManager = Caching.getCachingProvider().getCacheManager();

    /**
     * Synchronized so two threads missing the same cache cannot both call createCache, whose
     * second call would fail because the name then exists.
     */
    @SuppressWarnings("unchecked")
    public synchronized <K, V> Cache<K, V> getCache(String cacheName) {
        Cache<K, V> cache = cacheManager.getCache(cacheName);
        if (cache == null) {
            MutableConfiguration<K, V> configuration = new MutableConfiguration<>();
            // Stored by reference: get returns the very object that was put, so changing it
            // changes the cached entry.
            configuration.setStoreByValue(false);
            cache = cacheManager.createCache(cacheName, configuration);
        }
        return cache;
    }

    /**
     * Example: buildKey("page", "42") gives "page_42".
     */
    public String buildKey(String... parts) {
        return StringUtils.join(parts, "_");
    }

    public boolean contains(String cacheName, String key) {
        return getCache(cacheName).containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String cacheName, String key) {
        return (T) getCache(cacheName).get(key);
    }

    public void put(String cacheName, String key, Object value) {
        getCache(cacheName).put(key, value);
    }
}
