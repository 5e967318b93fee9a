/*
 * Wraps the transaction-bound JPA entity manager for the module. Plain calls pass straight
 * through, and createQuery makes query results reusable outside a transaction. create instantiates
 * the mapped entity class behind an interface, and save chooses persist or merge from the entity's
 * id and managed state. getVersionCodeWithSubCollection builds a change code from counts and the
 * latest audit stamps, read by property path from the created and updated embeddables.
 */
package io.lanrara.common.jpa;

import io.lanrara.common.jpa.query.dto.SubCollectionStructure;
import io.lanrara.common.util.dto.VersionDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceUnitUtil;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.metamodel.EntityType;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * The module's entity manager: the JPA entity manager of the current transaction, plus creation of entities by
 * their interface, save (persist or merge) and version codes.
 */
@Component("platformEntityManager")
public class PlatformEntityManager {

    /**
     * Spring injects a shared proxy here, which resolves to the current transaction's entity
     * manager on each call.
     */
    @PersistenceContext
    protected EntityManager em;

    public CriteriaBuilder getCriteriaBuilder() {
        return em.getCriteriaBuilder();
    }

    /**
     * Outside a transaction the shared entity manager closes after a query's first result, so there the query
     * keeps that result and answers again with it.
     */
    @SuppressWarnings("unchecked")
    public <T> TypedQuery<T> createQuery(CriteriaQuery<T> criteria) {
        TypedQuery<T> query = em.createQuery(criteria);
        if (TransactionSynchronizationManager.isActualTransactionActive()) {
            return query;
        }
        // One cache per query, keyed by method name only, so once getResultList has answered,
        // later calls return that same list even after setParameter or paging calls.
        Map<String, Object> results = new HashMap<>();
        return (TypedQuery<T>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TypedQuery.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (results.containsKey(name)) {
                        return results.get(name);
                    }
                    Object result;
                    try {
                        result = method.invoke(query, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper so callers see the query's own exception,
                        // e.g. NoResultException from getSingleResult.
                        throw e.getCause();
                    }
                    if (name.equals("getResultList") || name.equals("getSingleResult")) {
                        results.put(name, result);
                    }
                    // Setters such as setParameter return the query itself; handing back the proxy
                    // keeps chained calls going through the cache.
                    return result == query ? proxy : result;
                });
    }

    public Query createNamedQuery(String name) {
        return em.createNamedQuery(name);
    }

    public <T> T find(Class<T> entityClass, Object id) {
        return em.find(entityClass, id);
    }

    public boolean contains(Object entity) {
        return em.contains(entity);
    }

    public void persist(Object entity) {
        em.persist(entity);
    }

    public <T> T merge(T entity) {
        return em.merge(entity);
    }

    public void refresh(Object entity) {
        em.refresh(entity);
    }

    public void remove(Object entity) {
        em.remove(entity);
    }

    public void flush() {
        em.flush();
    }

    /**
     * A new instance of the entity class mapped for the given interface (or class).
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> type) {
        // Takes the first non-abstract mapped class assignable to the type, in the metamodel's
        // iteration order, so with two matching classes the winner is not fixed; that class needs
        // a no-argument constructor.
        for (EntityType<?> entityType : em.getMetamodel().getEntities()) {
            Class<?> javaType = entityType.getJavaType();
            if (type.isAssignableFrom(javaType) && !java.lang.reflect.Modifier.isAbstract(javaType.getModifiers())) {
                try {
                    return (T) javaType.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No entity is mapped for " + type.getName());
    }

    /**
     * Persists a new entity or merges a detached one, flushing when asked.
     */
    public <T> T save(T entity, boolean flush) {
        PersistenceUnitUtil util = em.getEntityManagerFactory().getPersistenceUnitUtil();
        T saved = entity;
        // A null id means new; an already managed entity goes to persist, which leaves it as it
        // is, so only a detached entity with an id is merged.
        if (util.getIdentifier(entity) == null || em.contains(entity)) {
            em.persist(entity);
        } else {
            // merge returns a managed copy, so callers must keep the returned value rather than
            // the argument.
            saved = em.merge(entity);
        }
        if (flush) {
            // Flushing here makes constraint failures surface from this call instead of at commit.
            em.flush();
        }
        return saved;
    }

    /**
     * A code that changes whenever the entity or an element of the given sub collections is added, removed or
     * updated: per level the count of elements and their latest created/updated times.
     */
    public String getVersionCodeWithSubCollection(Class<?> entityClass, Object id, SubCollectionStructure... subCollections) {
        Object entity = em.find(entityClass, id);
        if (entity == null) {
            return "0";
        }
        List<String> parts = new ArrayList<>();
        parts.add(versionOf(Collections.singletonList(entity)));
        for (SubCollectionStructure sub : subCollections) {
            // An unreadable property gives null and counts as an empty level; a single
            // non-collection value counts as one element.
            Object value = readProperty(entity, sub.getPropertyName());
            Collection<?> elements = value instanceof Collection ? (Collection<?>) value
                    : value == null ? Collections.emptyList() : Collections.singletonList(value);
            parts.add(versionOf(elements));
        }
        // Parts are joined with "|", so the entity plus two sub collections give three parts.
        return StringUtils.join(parts, "|");
    }

    protected String versionOf(Collection<?> elements) {
        String created = null;
        String updated = null;
        for (Object element : elements) {
            // An element without these stamps leaves both maxima unchanged but still adds to the
            // level's count.
            created = max(created, readProperty(element, "created.createdAt"));
            updated = max(updated, readProperty(element, "updated.updatedAt"));
        }
        return new VersionDTO((long) elements.size(), created, updated).toString();
    }

    private static String max(String current, Object value) {
        String text = Objects.toString(value, null);
        // Keeps the larger text by string comparison: max(null, "b") is "b", and max("b", "a")
        // stays "b".
        return text == null || (current != null && current.compareTo(text) >= 0) ? current : text;
    }

    private static Object readProperty(Object bean, String property) {
        try {
            return PropertyUtils.getNestedProperty(bean, property);
        } catch (Exception e) {
            // Any failure reading the path, such as a missing property or a null partway along it,
            // returns null instead of throwing.
            return null;
        }
    }
}
