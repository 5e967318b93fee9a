/*
 * JPA entity that ties one popup to one match-rule expression under a string key, stored in its
 * own table with JOINED inheritance and cached in the popup's cache region. The rule text itself
 * lives on the linked PopupRule, and getMatchRule and setMatchRule reach it through
 * createEntityInstance, so callers can read or write the expression through this link without
 * creating the rule first. Creation auditing is held in the embedded CreatedAudit, which the
 * registered AuditListener handles.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;

import javax.annotation.Nonnull;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.extensibility.jpa.clone.ClonePolicy;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.rule.SimpleRule;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_RULE_MAP")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Popup.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class PopupRuleXrefImpl implements PopupRuleXref, SimpleRule {
	private static final long serialVersionUID = 1L;
	
	@Id
	@Description(name = "ID", comment = "시퀀스 ID")
	@IdGenerator(value = "PopupMapId", columnName = "POPUP_MAP_ID")
	protected Long id;
	
	/**
	 * The popup is required (optional = false), but only REFRESH cascades, so saving or deleting
	 * this link never saves or deletes the popup itself.
	 */
	@ManyToOne(targetEntity = PopupImpl.class, optional = false, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "POPUP_ID")
	@AdminPresentation(excluded = true)
	protected Popup popup;
	
	/**
	 * Cascade ALL ties the rule's life to this link: persisting, merging or removing the link does
	 * the same to its PopupRule.
	 */
	@ManyToOne(targetEntity = PopupRuleImpl.class, cascade = {CascadeType.ALL})
	@JoinColumn(name = "POPUP_RULE_ID")
	@ClonePolicy
	protected PopupRule popupRule;
	
	/**
	 * Not-null key that names this rule; it is hidden everywhere in the admin presentation.
	 */
	@Column(name = "MAP_KEY", nullable = false)
	@AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
	protected String key;

	@Embedded
	protected CreatedAudit created;
	
	/**
	 * Even a read goes through createEntityInstance, so on a link with no rule this attaches a
	 * fresh PopupRuleImpl, which cascade ALL would then persist with the link.
	 */
	@Override
	public String getMatchRule() {
		createEntityInstance();
		return popupRule.getMatchRule();
	}
	
	/**
	 * Writes into the existing rule, or into a new PopupRuleImpl created first when none is
	 * linked.
	 */
	@Override
	public void setMatchRule(@Nonnull String matchRule) {
		createEntityInstance();
		popupRule.setMatchRule(matchRule);
	}
	
	/**
	 * Lazily creates the rule only when the field is null; an existing rule, loaded or set by
	 * setPopupRule, is kept and reused.
	 */
	protected void createEntityInstance() {
		if (popupRule == null) {
			popupRule = new PopupRuleImpl();
		}
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public Popup getPopup() {
		return popup;
	}

	@Override
	public PopupRule getPopupRule() {
		return popupRule;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public void setPopup(final Popup popup) {
		this.popup = popup;
	}

	@Override
	public void setPopupRule(final PopupRule popupRule) {
		this.popupRule = popupRule;
	}

	@Override
	public void setKey(final String key) {
		this.key = key;
	}
	

	@Override
	public CreatedAudit getCreated() {
		return created;
	}

	@Override
	public void setCreated(final CreatedAudit created) {
		this.created = created;
	}
}
