/*
 * Keeps a shared map from a class-name key to a CachedProperties that holds property names and an
 * expiry time. put creates an entry or extends one and restarts its expiry. getCachedProperties
 * reads an entry, and evict drops it. Expiry is only reported through
 * CachedProperties.isAvailable; evict is the only way an entry leaves the map.
 */
package io.lanrara.cms.field.domain.dto;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * 엔티티 클래스명별 프로퍼티 이름을 보관하는 정적 캐시
 */
public class CachedContext implements Serializable {
	/**
	 * Lifetime in seconds, applied on every put through plusSeconds, so an entry stays available
	 * for one minute after its last put.
	 */
	public final static long CACHE_TTL = 60L;

	private final static Map<String, CachedProperties> CACHED = new ConcurrentHashMap<>();

	/**
	 * Synchronized so two puts on one key cannot interleave their read, append and store steps.
	 * Names are appended without removing duplicates, so putting "a" twice gives ["a","a"].
	 */
	public static synchronized void put(String ceilingEntityClassName, String... propertyNames) {
		CachedProperties cachedProperties;
		if (CACHED.containsKey(ceilingEntityClassName)) {
			cachedProperties = CACHED.get(ceilingEntityClassName);
			if (ArrayUtils.isNotEmpty(propertyNames)) {
				for (String propertyName : propertyNames) {
					cachedProperties.addProperty(propertyName);
				}
			}
		} else {
			// A new entry keeps the given array as it is; a null array becomes an empty one in the
			// constructor.
			cachedProperties = CachedProperties.builder().ceilingEntityClassName(ceilingEntityClassName).propertyNames(propertyNames).build();
		}
		cachedProperties.resetCacheTime(CACHE_TTL);
		CACHED.put(ceilingEntityClassName, cachedProperties);
	}

	public static CachedProperties getCachedProperties(String ceilingEntityClassName) {
		if (!MapUtils.isEmpty(CACHED) && CACHED.containsKey(ceilingEntityClassName)) {
			return CACHED.get(ceilingEntityClassName);
		}
		return null;
	}

	public static void evict(String ceilingEntityClassName) {
		CACHED.remove(ceilingEntityClassName);
	}

}
