// Stand-in for the platform's bounded LRU map: only the members this module calls.
package org.dalnovan.common.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A thread-safe map of at most maxSize entries that evicts the least recently used entry when full.
 * Iterating its views needs synchronizing on the map, as with {@link Collections#synchronizedMap(Map)}.
 */
public class EfficientLRUMap<K, V> extends AbstractMap<K, V> {

    private final Map<K, V> delegate;

    public EfficientLRUMap(final int maxSize) {
        this.delegate = Collections.synchronizedMap(new LinkedHashMap<K, V>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        });
    }

    @Override
    public V get(Object key) {
        return delegate.get(key);
    }

    @Override
    public V put(K key, V value) {
        return delegate.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return delegate.remove(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return delegate.entrySet();
    }
}
