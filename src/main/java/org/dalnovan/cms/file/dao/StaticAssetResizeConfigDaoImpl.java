/*
 * Reads and writes resize settings through the injected entity manager using JPA criteria queries.
 * Both lookups query the concrete entity class, type the result as the interface, and mark the
 * query cacheable for Hibernate's query cache. The keyed lookup filters on the "key" attribute,
 * while the list lookup applies no filter. Saving hands the object straight to persist without
 * checking for an existing row.
 */
package org.dalnovan.cms.file.dao;

import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.cms.file.domain.StaticAssetResizeConfig;
import org.dalnovan.cms.file.domain.StaticAssetResizeConfigImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class StaticAssetResizeConfigDaoImpl implements StaticAssetResizeConfigDao {
    @Autowired
    protected PlatformEntityManager em;

    /**
     * 이미지 사이즈 설정 수정을 위한 사이즈 설정 조회
     *
     * @param key
     * @return
     */
    @Override
    public StaticAssetResizeConfig findStaticAssetResizeConfigByKey(String key) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<StaticAssetResizeConfig> criteria = builder.createQuery(StaticAssetResizeConfig.class);
        // The root is the concrete entity while the query result type is the interface, so callers
        // receive the implementation typed as StaticAssetResizeConfig.
        Root<StaticAssetResizeConfigImpl> root = criteria.from(StaticAssetResizeConfigImpl.class);

        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();

        predicates.add(builder.equal(root.get("key"), key));

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<StaticAssetResizeConfig> query = em.createQuery(criteria);

        // Lets Hibernate serve repeated identical queries from its query cache.
        query.setHint("org.hibernate.cacheable", true);

        // Returns null rather than throwing when nothing matches; the service relies on this to
        // fall back to defaults or to decide whether to insert, and if several rows match only the
        // first is returned.
        return CollectionUtils.isEmpty(query.getResultList())
            ? null
            : query.getResultList().get(0);
    }

    @Override
    public void save(StaticAssetResizeConfig config) {
        em.persist(config);
    }

    /**
     * 이미지 사이즈 조회
     *
     * @return
     */
    @Override
    public List<StaticAssetResizeConfig> getResizeConfigs() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<StaticAssetResizeConfig> criteria = builder.createQuery(StaticAssetResizeConfig.class);
        Root<StaticAssetResizeConfigImpl> root = criteria.from(StaticAssetResizeConfigImpl.class);

        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();

        // The predicate list stays empty, so the where clause restricts nothing and every row is
        // returned.
        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<StaticAssetResizeConfig> query = em.createQuery(criteria);

        query.setHint("org.hibernate.cacheable", true);

        return query.getResultList();
    }
}
