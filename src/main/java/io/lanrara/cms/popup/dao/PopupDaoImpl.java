/*
 * Implements the popup lookups with JPA against the PopupImpl entity through the shared platform
 * entity manager. The id lookup goes straight to the entity manager. The alias and active-popup
 * lookups build criteria queries from a list of predicates, which where() combines with AND. Both
 * mark their queries cacheable for Hibernate's query cache.
 */
package io.lanrara.cms.popup.dao;

import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.domain.PopupImpl;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.common.locale.domain.Locale;
import org.springframework.stereotype.Repository;

@Repository("rcmPopupDao")
public class PopupDaoImpl implements PopupDao {

	@Resource(name = "platformEntityManager")
	protected PlatformEntityManager em;

	@Override
	public Popup findPopupById(Long id) {
		return em.find(PopupImpl.class, id);
	}

	@Override
	public Popup findPopupByAlias(String alias) {
		CriteriaBuilder builder = em.getCriteriaBuilder();
		CriteriaQuery<Popup> criteria = builder.createQuery(Popup.class);
		Root<PopupImpl> root = criteria.from(PopupImpl.class);
		criteria.select(root);

		List<Predicate> predicates = new ArrayList<>();
		predicates.add(builder.equal(root.get("alias"), alias));
		// ArrayUtil.toArray turns the predicate list into the varargs array that where() expects.
		criteria.where(ArrayUtil.toArray(Predicate.class, predicates));

		TypedQuery<Popup> query = em.createQuery(criteria);
		query.setHint("org.hibernate.cacheable", true);
		// The query does not limit how many rows come back, so CollectionUtil.getElement reduces
		// the list to the single popup returned.
		return CollectionUtil.getElement(query.getResultList());
	}

	@Override
	public List<Popup> getActivePopups(Locale locale, PopupType popupType, ScreenPositionType screenPositionType) {
		CriteriaBuilder builder = em.getCriteriaBuilder();
		CriteriaQuery<Popup> criteria = builder.createQuery(Popup.class);
		Root<PopupImpl> root = criteria.from(PopupImpl.class);
		criteria.select(root);

		List<Predicate> predicates = new ArrayList<>();
		// A popup with no locale matches every locale: a null-locale popup and one with the
		// requested locale are both returned, while one tied to another locale is dropped.
		predicates.add(builder.or(builder.isNull(root.get("locale")), builder.equal(root.get("locale"), locale)));
		// GLOBAL popups are always included alongside the requested type. popupType must not be
		// null, because getType() is called on it.
		predicates.add(builder.or(builder.equal(root.get("popupType"), PopupType.GLOBAL.getType()), builder.equal(root.get("popupType"), popupType.getType())));
		// Screen position is matched exactly on its stored type code, and screenPositionType must
		// not be null either.
		predicates.add(builder.equal(root.get("screenPositionType"), screenPositionType.getType()));
		criteria.where(ArrayUtil.toArray(Predicate.class, predicates));

		TypedQuery<Popup> query = em.createQuery(criteria);
		query.setHint("org.hibernate.cacheable", true);
		// Only locale, type and position are filtered here. The archived flag and available dates
		// are not checked; Popup.isActive tests them per popup.
		return query.getResultList();
	}
}
