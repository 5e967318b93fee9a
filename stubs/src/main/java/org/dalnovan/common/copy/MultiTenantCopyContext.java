// Stand-in for the platform's copy run context: only the members this module calls.
package org.dalnovan.common.copy;

import java.util.IdentityHashMap;
import java.util.Map;

import org.hibernate.Hibernate;

/**
 * One copy run: hands out a new instance of an original's class the first time it is asked for the original,
 * and the same instance (already populated) every later time, so that shared references are copied once.
 */
public class MultiTenantCopyContext {

    private final Map<Object, Object> copies = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <G> CreateResponse<G> createOrRetrieveCopyInstance(Object original) throws CloneNotSupportedException {
        Object copy = copies.get(original);
        if (copy != null) {
            return new CreateResponse<>((G) copy, true);
        }
        try {
            copy = Hibernate.getClass(original).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            CloneNotSupportedException cnse = new CloneNotSupportedException("Cannot instantiate " + Hibernate.getClass(original).getName());
            cnse.initCause(e);
            throw cnse;
        }
        copies.put(original, copy);
        return new CreateResponse<>((G) copy, false);
    }
}
