/*
 * Reads popups through the platform entity manager, by primary key or with JPA criteria queries.
 * Both criteria queries select PopupImpl rows as Popup and set the Hibernate cacheable hint.
 */
package io.lanrara.cms.popup.dao;

import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.domain.PopupImpl;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PopupDaoImpl implements PopupDao {
	
	@Autowired
    protected PlatformEntityManager em;
	
	@Override
	public Popup findPopupById(Long id) {
		// Returns null when no popup has this id.
		return em.find(PopupImpl.class, id);
	}

	@Override
	public Popup findPopupByAlias(String alias) {
		CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Popup> criteria = builder.createQuery(Popup.class);
        Root<PopupImpl> root = criteria.from(PopupImpl.class);
        criteria.select(root);
        List<Predicate> predicates = new ArrayList<Predicate>();
        // Exact alias match; the predicate list is turned into an array for the where clause.
        predicates.add(builder.equal(root.<String>get("alias"), alias));
        criteria.where(ArrayUtil.toArray(Predicate.class, predicates));
        TypedQuery<Popup> query = em.createQuery(criteria);

        // Lets Hibernate serve repeated alias lookups from the query cache.
        query.setHint("org.hibernate.cacheable", true);

        // CollectionUtil.getElement picks one popup from the result list.
        return CollectionUtil.getElement(query.getResultList());
	}

	@Override
	public List<Popup> getActivePopups() {
		CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Popup> criteria = builder.createQuery(Popup.class);
        Root<PopupImpl> root = criteria.from(PopupImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<Predicate>();

        criteria.where(ArrayUtil.toArray(Predicate.class, predicates));

        TypedQuery<Popup> query = em.createQuery(criteria);
        // Same cacheable hint as the alias lookup, so the list can come from the query cache.
        query.setHint("org.hibernate.cacheable", true);
        return query.getResultList();
	}
}
