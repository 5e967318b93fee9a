/*
 * JPA entity storing one name-value attribute of a popup as a row in T_POPUP_ATTR. It carries
 * embedded creation and update audit data and is registered with the audit entity listener.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;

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

import lombok.Getter;
import lombok.Setter;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Getter
@Setter
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_ATTR")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Popup.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "PopupImpl_Attributes")
public class PopupAttributeImpl implements PopupAttribute {

	private static final long serialVersionUID = 1L;

	@Id
	@Description(name = "ID", comment = "시퀀스 ID")
	@IdGenerator(value = "PopupAttributeId", columnName = "POPUP_ATTR_ID")
	protected Long id;

	/**
	 * This required side owns the POPUP_ID foreign key, and PopupImpl's attribute map is mapped by
	 * this field. Only REFRESH cascades, so saving or deleting an attribute does not save or
	 * delete its popup.
	 */
	@ManyToOne(targetEntity = PopupImpl.class, optional = false, cascade = {CascadeType.REFRESH})
	@JoinColumn(name = "POPUP_ID")
	@IndexField
	protected Popup popup;

	/**
	 * The name is also the key of PopupImpl's attribute map, so two attributes of one popup with
	 * the same name collide in that map.
	 */
	@Column(name = "NAME", nullable = false)
	@IndexField
	protected String name;

	/**
	 * The column length caps values at 10000 characters.
	 */
	@Column(name = "VALUE", length = 10000)
	protected String value;

	@Embedded
	protected CreatedAudit created;

	@Embedded
	protected UpdatedAudit updated;

}
