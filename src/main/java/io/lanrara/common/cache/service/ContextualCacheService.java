package io.lanrara.common.cache.service;

import java.util.Map;

/**
 * A cache of items that are built for an id in the context of the current request's rule parameters.
 */
public interface ContextualCacheService<K, V> {

    /**
     * The key for this id under these rule parameters; put takes this key, not the id.
     */
    String getCacheKey(K id, Map mvelMap);

    V get(K id, Map mvelMap);

    void put(String cacheKey, V value);

    V bakeCacheItem(K id, Map mvelMap);
}
