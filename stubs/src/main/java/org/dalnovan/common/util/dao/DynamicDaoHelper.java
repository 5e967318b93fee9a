// Stand-in for the platform's entity metadata helper: only the members this module calls.
package org.dalnovan.common.util.dao;

public interface DynamicDaoHelper {

    /**
     * The mapped entity classes assignable to the ceiling class, most derived first.
     *
     * @param includeUnqualifiedPolymorphicEntities also the mapped classes that other mapped classes extend
     * @param useCache answer from (and remember in) the helper's cache
     */
    Class<?>[] getAllPolymorphicEntitiesFromCeiling(Class<?> ceilingClass, boolean includeUnqualifiedPolymorphicEntities, boolean useCache);
}
