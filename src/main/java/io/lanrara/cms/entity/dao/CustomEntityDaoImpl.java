/*
 * Gives JPA-backed reads and writes for custom entities, the data rows under each custom entity,
 * and the sub-entities under each data row. Every method works through the injected platform
 * entity manager. The query methods build criteria queries the same way: they collect restrictions
 * in a list, apply them with one where call, and add the Hibernate query-cache hints on most list
 * and count queries. The paged list methods share two helpers. getSortFieldFromPaging and
 * setOrderStatement decide the ordering, and addPaging applies the page window. Save methods
 * choose between merge and persist by whether an id is already set.
 */
package io.lanrara.cms.entity.dao;

import io.lanrara.cms.entity.domain.CustomEntity;
import io.lanrara.cms.entity.domain.CustomEntityImpl;
import io.lanrara.cms.entity.domain.DataRow;
import io.lanrara.cms.entity.domain.DataRowImpl;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.SubEntityImpl;
import io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.QueryHelper;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.web.response.Paging;
import io.lanrara.common.web.response.SearchField;
import io.lanrara.common.web.response.SortField;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.cms.field.type.FieldType;
import org.springframework.stereotype.Repository;

/**
 * The Class CustomEntityDaoImpl.
 */
@Repository("rcmCustomEntityDao")
public class CustomEntityDaoImpl implements CustomEntityDao {

    /**
     * The Platform entity manager.
     */
    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#findDataRowById(java.lang.Long, boolean)
     */
    @Override
    public DataRow findDataRowById(Long id, boolean refresh) {
        // find returns null when no row has this id. The refresh step runs only on a found row,
        // and it reloads the row's state from the database, which discards any unsaved in-memory
        // changes to it.
        DataRow dataRow = em.find(DataRowImpl.class, id);
        if (dataRow != null && refresh) {
            em.refresh(dataRow);
        }
        return dataRow;
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#findCustomEntityByAlias(java.lang.String)
     */
    @Override
    public CustomEntity findCustomEntityByAlias(String alias) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomEntity> criteria = builder.createQuery(CustomEntity.class);
        Root<CustomEntityImpl> root = criteria.from(CustomEntityImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        // Alias is the only restriction, so the query can return zero or several rows, and picking
        // one is left to CollectionUtil.getElement.
        restrictions.add(builder.equal(root.get("alias"), alias));

        criteria.where(restrictions.toArray(new Predicate[] {}));

        TypedQuery query = em.createQuery(criteria);
        // The cacheable hint and the region hint let Hibernate answer repeated identical queries
        // from the query cache region named by CustomEntity.CACHE_QUERY_REGION_NAME. The other
        // cached queries in this class use that same region.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        List<CustomEntity> result = query.getResultList();

        return CollectionUtil.getElement(result);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#findCustomEntityById(java.lang.Long)
     */
    @Override
    public CustomEntity findCustomEntityById(Long id) {
        // The concrete mapped class is passed because find needs the entity class, while callers
        // get the interface type.
        return em.find(CustomEntityImpl.class, id);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getDataRows(java.lang.Long, io.lanrara.common.web.response.Paging, boolean, boolean)
     */
    @Override
    public List<DataRow> getDataRows(Long customEntityId, Paging paging, boolean useSortPriority, boolean activeOnly) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<DataRow> criteria = builder.createQuery(DataRow.class);
        Root<DataRowImpl> root = criteria.from(DataRowImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        // Rows are always scoped to the given custom entity before any optional filter is added.
        restrictions.add(builder.equal(root.get("customEntity").get("id"), customEntityId));

        if (activeOnly) {
            // A null archived flag counts as not archived, so rows created before the flag existed
            // still show as active.
            restrictions.add(builder.or(builder.isNull(root.get("archived")), builder.equal(root.get("archived"), false)));
        }
        // Hidden rows are excluded whatever activeOnly says, and a null hidden flag counts as
        // visible.
        restrictions.add(builder.or(builder.equal(root.get("hidden"), false), builder.isNull(root.get("hidden"))));

        // paging must not be null here because getSearchCondition is called on it directly,
        // although addPaging itself tolerates a null paging.
        Set<SearchField> searchFields =
                paging.getSearchCondition() == null ? null : paging.getSearchCondition().getSearchFields();

        // getDataRowCount passes the same identifier and the same fieldValues/name/value attribute
        // names, so the count is computed from exactly the same filters as the listed rows.
        String customFieldIdentifier = "custom|";
        restrictions.addAll(QueryHelper.addSubQueryCondition(builder, root, searchFields, "fieldValues",
                "name", "value", customFieldIdentifier));

        criteria.where(restrictions.toArray(new Predicate[] {}));

        Collection<SortField> sortFields = getSortFieldFromPaging(paging);
        // When the search condition has no sort fields, useSortPriority chooses priority
        // ascending, and otherwise the order is id descending.
        setOrderStatement(builder, criteria, root, "id", sortFields, useSortPriority);

        TypedQuery query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        // The page window is set on the query only after ordering is fixed, so each page slices a
        // stable order.
        addPaging(query, paging);

        return query.getResultList();
    }

    /**
     * Gets the sort field from paging.
     *
     * @param paging the paging
     * @return the sort field from paging
     */
    private Collection<SortField> getSortFieldFromPaging(Paging paging) {
        // The map's values are returned, so sorts apply in that map's iteration order. The result
        // is null when there is no search condition or no sort map, and setOrderStatement then
        // uses its fallback order.
        return paging.getSearchCondition() != null
                && paging.getSearchCondition().getSortFields() != null
                ? paging.getSearchCondition().getSortFields().values()
                : null;
    }

    /**
     * Adds the paging.
     *
     * @param query the query
     * @param paging the paging
     */
    protected void addPaging(TypedQuery query, Paging paging) {
        // Pages are 1-based. Page 3 with size 20 gives firstResult 40 and at most 20 rows. A page
        // size of zero or less sets no window, so the whole result is returned.
        if (paging != null && paging.getPageSize() > 0) {
            query.setFirstResult((paging.getPage() - 1) * paging.getPageSize()); // set the first result you want to
                                                                                 // retrieve
            query.setMaxResults(paging.getPageSize()); // set the number of result you want to retrieve
        }
    }

    /**
     * Sets the order statement.
     *
     * @param builder the builder
     * @param criteria the criteria
     * @param root the root
     * @param idFieldName the id field name
     * @param sortFields the sort fields
     * @param useSortPriority the use sort priority
     */
    protected void setOrderStatement(CriteriaBuilder builder,
                                     CriteriaQuery criteria,
                                     Root root,
                                     String idFieldName,
                                     Collection<SortField> sortFields,
                                     boolean useSortPriority) {
        List<Order> orders = new ArrayList<>();
        // Explicit sort fields take precedence, and useSortPriority and idFieldName are consulted
        // only when there are none.
        if (CollectionUtils.isNotEmpty(sortFields)) {
            Path path = null;
            for (SortField sortField : sortFields) {
                String name = sortField.getName();
                // A blank type becomes "asc". The comparison below is case-sensitive, so any other
                // value, including "ASC", sorts descending.
                String type = StringUtils.defaultIfBlank(sortField.getType(), "asc");
                if (StringUtils.contains(name, ".")) {// "xx.yyy": if the entity has a reference value
                                                      // to another entity, joins to related entity
                                                      // field and set path.
                    String[] names = StringUtils.split(name, ".");
                    // For "author.name", joinField is "author", and the sort path becomes the name
                    // attribute on the joined author.
                    String joinField = names[0];
                    String remainField =
                            StringUtils.substringAfter(name, joinField + ".");
                    // join(String) makes an inner join, so rows with no referenced entity drop out
                    // of the result when sorted this way.
                    path = root.join(joinField).get(remainField);
                } else {// "xxx": a plain field, set path as its field name.
                    path = root.get(name);
                }

                if (StringUtils.isNotBlank(name)) {
                    if (StringUtils.equals(type, "asc")) {
                        orders.add(builder.asc(path));
                    } else {
                        orders.add(builder.desc(path));
                    }
                }
            }
        } else if (useSortPriority) {
            // Lower priority values come first.
            orders.add(builder.asc(root.get("priority")));
        } else {
            // A blank id field name falls back to "id", and sorting it descending puts the newest
            // rows first.
            idFieldName = StringUtils.defaultIfBlank(idFieldName, "id");
            orders.add(builder.desc(root.get(idFieldName)));
        }
        // orderBy is called only when at least one order was built, so the query is left without
        // an ORDER BY otherwise.
        if (CollectionUtils.isNotEmpty(orders)) {
            criteria.orderBy(orders);
        }

    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getSubEntities(java.lang.String, java.lang.Long, io.lanrara.common.web.response.Paging)
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<SubEntity> getSubEntities(String alias, Long dataRowId, Paging paging) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<SubEntity> criteria = builder.createQuery(SubEntity.class);
        Root<SubEntityImpl> root = criteria.from(SubEntityImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<Predicate>();
        // The explicit join lets one query check both the parent row id and the parent's custom
        // entity alias. A row id under a different alias therefore yields no sub-entities.
        Join dataRow = root.join("dataRow");
        restrictions.add(builder.equal(dataRow.get("id"), dataRowId));
        restrictions.add(builder.equal(dataRow.get("customEntity").get("alias"), alias));

        // This overload takes no custom-field arguments. paging must be non-null here as well.
        restrictions.addAll(
                QueryHelper.addSubQueryCondition(builder, root, paging.getSearchCondition() == null ? null
                        : paging.getSearchCondition().getSearchFields()));

        criteria.where(restrictions.toArray(new Predicate[] {}));

        Collection<SortField> sortFields = getSortFieldFromPaging(paging);
        // Sort priority is never used for sub-entities, so the default order is id descending.
        setOrderStatement(builder, criteria, root, "id", sortFields, false);

        TypedQuery query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        addPaging(query, paging);

        return query.getResultList();
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#findCustomEntityByUrl(java.lang.String)
     */
    @Override
    public CustomEntity findCustomEntityByUrl(String url) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomEntity> criteria = builder.createQuery(CustomEntity.class);
        Root<CustomEntityImpl> root = criteria.from(CustomEntityImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.get("url"), url));

        criteria.where(restrictions.toArray(new Predicate[] {}));

        // This query runs without the query-cache hints used by the alias lookup. As with that
        // lookup, the choice among several matches is left to CollectionUtil.getElement.
        List<CustomEntity> result = em.createQuery(criteria).getResultList();

        return CollectionUtil.getElement(result);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getDataRowCount(java.lang.Long, io.lanrara.common.web.response.Paging, boolean)
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public Long getDataRowCount(Long customEntityId, Paging paging, boolean activeOnly) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<DataRowImpl> root = criteria.from(DataRowImpl.class);

        // count(root) makes the query return a single Long instead of entities.
        criteria.select(builder.count(root));

        List<Predicate> restrictions = new ArrayList<>();
        // The restrictions here mirror getDataRows, keeping the total in step with the paged list.
        // There is no order and no paging because only one number comes back.
        restrictions.add(builder.equal(root.get("customEntity").get("id"), customEntityId));

        if (activeOnly) {
            restrictions.add(builder.or(builder.isNull(root.get("archived")), builder.equal(root.get("archived"), false)));
        }
        restrictions.add(builder.or(builder.equal(root.get("hidden"), false), builder.isNull(root.get("hidden"))));

        Set<SearchField> searchFields =
                paging.getSearchCondition() == null ? null : paging.getSearchCondition().getSearchFields();

        String customFieldIdentifier = "custom|";
        restrictions.addAll(QueryHelper.addSubQueryCondition(builder, root, searchFields, "fieldValues",
                "name", "value", customFieldIdentifier));

        criteria.where(restrictions.toArray(new Predicate[] {}));

        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        // A count query without grouping always yields exactly one row, so getSingleResult is safe
        // to call without a result check.
        return query.getSingleResult();
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getSubEntityCount(java.lang.Long, io.lanrara.common.web.response.Paging)
     */
    @Override
    public Long getSubEntityCount(Long dataRowId, Paging paging) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<SubEntityImpl> root = criteria.from(SubEntityImpl.class);
        criteria.select(builder.count(root));

        List<Predicate> restrictions = new ArrayList<Predicate>();
        // Unlike getSubEntities, this count does not check the parent's alias, and it navigates
        // the path without an explicit join.
        restrictions.add(builder.equal(root.get("dataRow").get("id"), dataRowId));

        restrictions.addAll(
                QueryHelper.addSubQueryCondition(builder, root, paging.getSearchCondition() == null ? null
                        : paging.getSearchCondition().getSearchFields()));

        criteria.where(restrictions.toArray(new Predicate[] {}));

        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        return query.getSingleResult();
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getSubEntityCountPerCustomer(java.lang.Long, java.lang.Long)
     */
    @Override
    public Long getSubEntityCountPerCustomer(Long dataRowId, Long customerId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<SubEntityImpl> root = criteria.from(SubEntityImpl.class);
        criteria.select(builder.count(root));

        List<Predicate> restrictions = new ArrayList<Predicate>();
        restrictions.add(builder.equal(root.get("dataRow").get("id"), dataRowId));
        // Only sub-entities whose created.createdBy equals the given customer id are counted. No
        // search conditions apply to this count.
        restrictions.add(builder.equal(root.get("created").get("createdBy"), customerId));

        criteria.where(restrictions.toArray(new Predicate[] {}));

        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        return query.getSingleResult();
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#removeDataRow(io.lanrara.cms.entity.domain.DataRow)
     */
    @Override
    public void removeDataRow(DataRow dataRow) {
        // JPA remove requires a managed instance and throws IllegalArgumentException for a
        // detached one.
        em.remove(dataRow);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#save(io.lanrara.cms.entity.domain.DataRow)
     */
    @Override
    public DataRow save(DataRow dataRow) {
        // A set id means the row already exists. merge then returns a managed copy, and callers
        // must use that returned object rather than the argument.
        if (dataRow.getId() != null) {
            dataRow = em.merge(dataRow);
        } else {
            em.persist(dataRow);
            // The flush forces the insert to run now, so database errors surface inside this call
            // and a database-generated id is on the returned object.
            em.flush();
        }
        return dataRow;
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#findSubEntityById(java.lang.Long)
     */
    @Override
    public SubEntity findSubEntityById(Long subEntityId) {
        return em.find(SubEntityImpl.class, subEntityId);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#removeSubEntity(io.lanrara.cms.entity.domain.SubEntity)
     */
    @Override
    public void removeSubEntity(SubEntity subEntity) {
        // The sub-entity is taken out of its parent's loaded collection first, so the in-memory
        // parent stops referencing an entity that is being deleted.
        subEntity.getDataRow().getSubEntities().remove(subEntity);
        em.remove(subEntity);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#save(io.lanrara.cms.entity.domain.SubEntity)
     */
    @Override
    public SubEntity save(SubEntity subEntity) {
        // This follows the same id-based choice as the DataRow save: merge and return the managed
        // copy, or persist and flush for a new sub-entity.
        if (subEntity.getId() != null) {
            subEntity = em.merge(subEntity);
        } else {
            em.persist(subEntity);
            em.flush();
        }
        return subEntity;
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#create()
     */
    @Override
    public DataRow create() {
        return em.create(DataRow.class);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#save(io.lanrara.cms.entity.domain.CustomEntity)
     */
    @Override
    public CustomEntity save(CustomEntity customEntity) {
        // This always merges, even with no id set, and the managed instance it returns is the one
        // callers should keep.
        return em.merge(customEntity);
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getCustomEntityByTargetEntityType(io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType)
     */
    @Override
    public List<CustomEntity> getCustomEntityByTargetEntityType(CustomEntityTargetEntityType targetEntityType) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomEntity> criteria = builder.createQuery(CustomEntity.class);
        Root<CustomEntityImpl> root = criteria.from(CustomEntityImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<Predicate>();
        // The attribute is compared with targetEntityType.getType() rather than with the enum
        // constant itself.
        restrictions.add(builder.equal(root.get("customEntityTargetEntityType"), targetEntityType.getType()));

        criteria.where(restrictions.toArray(new Predicate[] {}));
        TypedQuery<CustomEntity> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        return query.getResultList();
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getAliasesByTargetEntityType(io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType)
     */
    @Override
    public List<String> getAliasesByTargetEntityType(CustomEntityTargetEntityType entityType) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<String> criteria = builder.createQuery(String.class);
        Root<CustomEntityImpl> root = criteria.from(CustomEntityImpl.class);
        // Only the alias column is selected, so no CustomEntity instances are loaded.
        criteria.select(root.get("alias"));

        List<Predicate> restrictions = new ArrayList<Predicate>();
        restrictions.add(builder.equal(root.get("customEntityTargetEntityType"), entityType.getType()));

        criteria.where(restrictions.toArray(new Predicate[] {}));
        TypedQuery<String> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        return query.getResultList();
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getDataRowIds(java.lang.Long, java.util.Map, java.util.Map, boolean)
     */
    @Override
    public List<Long> getDataRowIds(Long customEntityId, Map<String, String> fieldValues,
            Map<String, String> filterValues, boolean activeOnly) {

        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<DataRowImpl> root = criteria.from(DataRowImpl.class);
        // Only ids are selected, newest first. Unlike getDataRows, no hidden-row restriction is
        // added.
        criteria.select(root.get("id"));

        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.get("customEntity").get("id"), customEntityId));

        if (activeOnly) {
            restrictions.add(builder.or(builder.isNull(root.get("archived")), builder.equal(root.get("archived"), false)));
        }

        if (MapUtils.isNotEmpty(fieldValues)) {
            for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
                // A fresh join is made for every entry, so each pair can match a different field
                // value of the same row. With {color=red, size=L}, a row matches only if it has a
                // color value of red and a size value of L.
                Join fields = root.join("fieldValues");
                String fieldName = entry.getKey();
                String fieldValue = entry.getValue();
                restrictions.add(builder.and(builder.equal(fields.get("name"), fieldName),
                        builder.equal(fields.get("value"), fieldValue)));
            }
        }

        if (MapUtils.isNotEmpty(filterValues)) {
            for (Map.Entry<String, String> entry : filterValues.entrySet()) {
                String fieldName = entry.getKey();
                String fieldValue = entry.getValue();
                Path path;
                // A dotted name walks nested attributes. "customEntity.alias" becomes
                // root.get("customEntity").get("alias").
                if (fieldName.contains(".")) {
                    // walk the dotted path through nested attributes
                    path = root;
                    for (String field : StringUtils.split(fieldName, ".")) {
                        path = path.get(field);
                    }
                } else {
                    path = root.get(fieldName);
                }
                // String attributes match by prefix, so "abc" matches "abcdef", and any % or _ in
                // the value act as SQL wildcards. Other attribute types are compared for equality
                // with the raw string.
                if (path.getJavaType().equals(String.class)) {
                    restrictions.add(builder.like(path, fieldValue + "%"));
                } else {
                    restrictions.add(builder.equal(path, fieldValue));
                }
            }
        }
        criteria.where(restrictions.toArray(new Predicate[] {}));
        criteria.orderBy(builder.desc(root.get("id")));
        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomEntity.CACHE_QUERY_REGION_NAME);

        return query.getResultList();
    }

    /* (non-Javadoc)
     * @see io.lanrara.cms.entity.dao.CustomEntityDao#getSectionSpecifiedFieldValue(org.dalnovan.cms.field.type.FieldType, java.lang.String, java.lang.String)
     */
    @Override
    public String getSectionSpecifiedFieldValue(FieldType cmsFieldType, String fieldName, String fieldValue) {
        // The field type names the entity class to look up, and fieldValue is treated as that
        // entity's numeric id.
        String className = cmsFieldType.getLookupClassName();
        try {
            Class impleClass = Class.forName(className);
            // A non-numeric or null fieldValue makes Long.valueOf throw NumberFormatException,
            // which the catch below turns into returning fieldValue unchanged. For example, "abc"
            // comes back as "abc".
            Serializable entity = (Serializable) em.find(impleClass, Long.valueOf(fieldValue));
            if (entity == null) {
                // When no entity has that id, the stored id text itself is returned, so callers
                // still get something to show.
                return fieldValue;
            }
            // The display text comes from calling getName reflectively on the found entity and
            // casting the result to String.
            return (String) entity.getClass().getMethod("getName").invoke(entity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NumberFormatException e) {
            // A missing class, a missing getName, a failed invocation or a bad number is logged,
            // and the raw value is returned instead of propagating the error.
            ExceptionUtil.printStackTrace(e);
            return fieldValue;
        }

    }

}
