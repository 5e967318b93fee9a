// Stand-in for the platform's entity metadata helper: only the members this module calls.
package org.dalnovan.common.util.dao;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.dalnovan.common.util.ApplicationContextHolder;

/**
 * Reads the mapped entities from the JPA metamodel of the application's EntityManagerFactory.
 */
public class DynamicDaoHelperImpl implements DynamicDaoHelper {

    private static final Map<String, Class<?>[]> CACHE = new ConcurrentHashMap<>();

    @Override
    public Class<?>[] getAllPolymorphicEntitiesFromCeiling(Class<?> ceilingClass, boolean includeUnqualifiedPolymorphicEntities, boolean useCache) {
        String cacheKey = ceilingClass.getName() + '|' + includeUnqualifiedPolymorphicEntities;
        if (useCache) {
            Class<?>[] cached = CACHE.get(cacheKey);
            if (cached != null) {
                return cached;
            }
        }
        EntityManagerFactory emf = ApplicationContextHolder.getApplicationContext().getBean(EntityManagerFactory.class);
        List<Class<?>> entities = new ArrayList<>();
        for (EntityType<?> entityType : emf.getMetamodel().getEntities()) {
            Class<?> javaType = entityType.getJavaType();
            if (javaType != null && ceilingClass.isAssignableFrom(javaType)) {
                entities.add(javaType);
            }
        }
        if (!includeUnqualifiedPolymorphicEntities) {
            List<Class<?>> all = new ArrayList<>(entities);
            entities.removeIf(candidate -> all.stream().anyMatch(other -> other != candidate && candidate.isAssignableFrom(other)));
        }
        entities.sort(Comparator.comparingInt(DynamicDaoHelperImpl::depth).reversed().thenComparing(Class::getName));
        Class<?>[] result = entities.toArray(new Class<?>[0]);
        if (useCache) {
            CACHE.put(cacheKey, result);
        }
        return result;
    }

    private static int depth(Class<?> type) {
        int depth = 0;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            depth++;
        }
        return depth;
    }
}
