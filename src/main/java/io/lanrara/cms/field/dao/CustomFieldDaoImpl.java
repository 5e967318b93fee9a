/*
 * Runs JPA criteria queries over CustomFieldImpl rows through the injected platform entity
 * manager. Most finders filter on the targetEntity, name, showRuleBuilder or abbreviation column.
 * Every criteria query here is marked cacheable for Hibernate, in the query region named on
 * CustomField. Single-row finders pass their result list to CollectionUtil.getElement. The value
 * search builds raw criteria from classes supplied at run time by the search context.
 */
package io.lanrara.cms.field.dao;

import io.lanrara.cms.field.domain.CustomField;
import io.lanrara.cms.field.domain.CustomFieldImpl;
import io.lanrara.cms.field.domain.dto.CustomFieldSearchContext;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.QueryHelper;
import io.lanrara.common.jpa.query.type.SearchConditionType;
import io.lanrara.common.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.common.exception.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomFieldDao")
public class CustomFieldDaoImpl implements CustomFieldDao {

    private static final Logger log = LoggerFactory.getLogger(CustomFieldDaoImpl.class);

    /**
     * Injected by bean name, and used by every method for criteria building, queries and find.
     */
    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public List<CustomField> getCustomFields(List<String> targetEntities) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomField> criteria = builder.createQuery(CustomField.class);
        Root<CustomFieldImpl> root = criteria.from(CustomFieldImpl.class);
        criteria.select(root);

        final List<Predicate> predicates = new ArrayList<>();
        // Keeps fields whose targetEntity equals any name in the given list.
        predicates.add(root.get("targetEntity").in(targetEntities));
        criteria.where(predicates.toArray(new Predicate[0]));

        // query options
        TypedQuery<CustomField> query = em.createQuery(criteria);
        // Cacheable results live in the Hibernate query cache under the region shared by all
        // queries in this class, so repeated calls with the same entity list can be answered from
        // the cache.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomField.CACHE_QUERY_REGION_NAME);
        return query.getResultList();
    }

    @Override
    public Object extractTargetEntityValue(Class<?> clazz, String value) throws ServiceException {
        // Long.valueOf throws on a non-numeric value such as "abc", and any such error is caught
        // below along with failures from find.
        try {
            // value is the id of the target entity
            return em.find(clazz, Long.valueOf(value));
        } catch (Exception e) {
            // Every failure becomes a ServiceException whose text names the entity's simple class
            // name and the value that failed.
            throw new ServiceException("엔티티 " + clazz.getSimpleName() + "." + value + " 값을 읽는 중 오류가 발생했습니다. 해당 Custom Field의 값은 null 로 표시됩니다.");
        }
    }

    @Override
    public List<CustomField> getShowRuleBuilderCustomFields(List<String> targetEntities) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomField> criteria = builder.createQuery(CustomField.class);
        Root<CustomFieldImpl> root = criteria.from(CustomFieldImpl.class);
        criteria.select(root);

        final List<Predicate> predicates = new ArrayList<>();
        // The isNotNull test adds nothing once equal(true) is applied, because a null column never
        // equals true. All three conditions are combined into one AND predicate.
        predicates.add(
                builder.and(
                        root.get("targetEntity").in(targetEntities),
                        builder.isNotNull(root.get("showRuleBuilder")),
                        builder.equal(root.get("showRuleBuilder"), true))
        );

        criteria.where(predicates.toArray(new Predicate[0]));

        // query options
        TypedQuery<CustomField> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomField.CACHE_QUERY_REGION_NAME);
        return query.getResultList();
    }

    @Override
    public CustomField findCustomField(String className, String fieldName) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomField> criteria = builder.createQuery(CustomField.class);
        Root<CustomFieldImpl> root = criteria.from(CustomFieldImpl.class);
        criteria.select(root);

        final List<Predicate> predicates = new ArrayList<>();
        // An in with a single value works as an equality test on targetEntity, so this matches one
        // class name and one field name.
        predicates.add(builder.and(root.get("targetEntity").in(className), builder.equal(root.get("name"), fieldName)));
        criteria.where(predicates.toArray(new Predicate[0]));

        // query options
        TypedQuery<CustomField> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomField.CACHE_QUERY_REGION_NAME);
        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public List<Serializable> getCustomFieldSearchValues(CustomFieldSearchContext context) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        String propertyKey = context.getPropertyKey();
        SearchConditionType condition = context.getSearchConditionType();
        List<Object> filterValues = context.getFilterValues();

        Class<?> interfaceClass = context.getInterfaceClass();
        Class<?> entityClass = context.getEntityClass();

        // Raw types are needed because both classes are known only at run time: rows are read from
        // entityClass but typed as interfaceClass.
        CriteriaQuery criteria = builder.createQuery(interfaceClass);
        Root root = criteria.from(entityClass);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();

        // Selects rows whose name column equals the property key, with no prefix stripping here.
        predicates.add(builder.equal(root.get("name"), propertyKey));
        // QueryHelper turns the condition's enum name into a predicate on the value column. It is
        // given both the single filter value and the list, so that it can apply whichever one the
        // condition uses.
        predicates.add(QueryHelper.getConditionPredicate(builder, condition.name(), root.get("value"), context.getSingleFilterValue(), filterValues));
        criteria.where(predicates.toArray(new Predicate[0]));
        TypedQuery query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomField.CACHE_QUERY_REGION_NAME);
        return query.getResultList();
    }

    @Override
    public CustomField findCustomFieldById(Long id) {
        // A primary-key lookup on the implementation class, which under JPA returns null when no
        // row has this id.
        return em.find(CustomFieldImpl.class, id);
    }

    @Override
    public CustomField findCustomFieldByAbbreviation(String abbreviationValue) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomField> criteria = builder.createQuery(CustomField.class);
        Root<CustomFieldImpl> root = criteria.from(CustomFieldImpl.class);
        criteria.select(root);
        // Exact match on abbreviation, which unlike the other finders ignores the target entity.
        criteria.where(builder.equal(root.get("abbreviation"), abbreviationValue));
        TypedQuery<CustomField> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomField.CACHE_QUERY_REGION_NAME);
        return CollectionUtil.getElement(query.getResultList());
    }

}
