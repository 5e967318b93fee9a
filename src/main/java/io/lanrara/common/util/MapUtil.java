package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {

    private MapUtil() {
    }

    /**
     * Appends the values to the list held under the key; returns the map (a new one for null).
     */
    public static <K, V> Map<K, List<V>> mergeListHashMap(Map<K, List<V>> map, K key, List<V> values) {
        Map<K, List<V>> result = map == null ? new HashMap<>() : map;
        // The map is changed in place, and the key gets an empty list even when values is null.
        List<V> list = result.computeIfAbsent(key, k -> new ArrayList<>());
        if (values != null) {
            list.addAll(values);
        }
        return result;
    }

    /**
     * Appends the value to the list held under the key, unless it is already there and duplicates are not allowed.
     */
    public static <K, V> Map<K, List<V>> mergeListHashMap(Map<K, List<V>> map, K key, V value, boolean allowDuplicate) {
        Map<K, List<V>> result = map == null ? new HashMap<>() : map;
        List<V> list = result.computeIfAbsent(key, k -> new ArrayList<>());
        // Duplicates are judged by equals; a null value is stored like any other.
        if (allowDuplicate || !list.contains(value)) {
            list.add(value);
        }
        return result;
    }
}
