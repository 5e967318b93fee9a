/*
 * Reads and writes image resize presets through the shared PlatformEntityManager, building JPA
 * Criteria queries over StaticAssetResizeConfigImpl and returning rows typed as the
 * StaticAssetResizeConfig interface. Both reads set the Hibernate cacheable hint so their results
 * may be served from the query cache.
 */
package io.lanrara.cms.file.dao;

import io.lanrara.cms.file.domain.StaticAssetResizeConfig;
import io.lanrara.cms.file.domain.StaticAssetResizeConfigImpl;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Repository;

/**
 * 이미지 리사이즈 설정 정보를 처리하는 {@link StaticAssetResizeConfigDao} 구현 클래스
 *
 */
@Repository("rcmStaticAssetResizeConfigDao")
public class StaticAssetResizeConfigDaoImpl implements StaticAssetResizeConfigDao {

	@Resource(name = "platformEntityManager")
	protected PlatformEntityManager em;

	@Override
	public StaticAssetResizeConfig findStaticAssetResizeConfigByKey(String key) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<StaticAssetResizeConfig> criteria = builder.createQuery(StaticAssetResizeConfig.class);

        final Root<StaticAssetResizeConfigImpl> root = criteria.from(StaticAssetResizeConfigImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();
        // A single equality predicate on the "key" attribute; further conditions can be appended
        // to this list before the where call.
        predicates.add(builder.equal(root.get("key"), key));

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));
        final TypedQuery<StaticAssetResizeConfig> query = em.createQuery(criteria);
        // Marks the query as cacheable in Hibernate's query cache.
        query.setHint("org.hibernate.cacheable", true);
        // Returns null when no preset has the key; if several match, the first row in result order
        // is returned.
        return CollectionUtils.isEmpty(query.getResultList()) ? null : query.getResultList().get(0);
	}

    @Override
    public void save(StaticAssetResizeConfig config) {
        // Uses persist rather than merge, so the config is expected to be a new, unmanaged
        // instance.
        em.persist(config);
    }

    @Override
    public List<StaticAssetResizeConfig> getResizeConfigs() {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<StaticAssetResizeConfig> criteria = builder.createQuery(StaticAssetResizeConfig.class);

        final Root<StaticAssetResizeConfigImpl> root = criteria.from(StaticAssetResizeConfigImpl.class);
        criteria.select(root);

        final TypedQuery<StaticAssetResizeConfig> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        // No ordering is applied, so result order is unspecified; an empty list is returned when
        // no presets exist.
        return query.getResultList();
    }
}
