package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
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
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_ATTR")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCMSElements")
@AdminPresentationClass(friendlyName = "PopupImpl_Attributes")
public class PopupAttributeImpl implements PopupAttribute {

	private static final long serialVersionUID = 1L;

	@Id
	@Description(name = "ID", comment = "시퀀스 ID")
	@IdGenerator(value = "PopupAttributeId", columnName = "POPUP_ATTR_ID")
	protected Long id;

	@ManyToOne(targetEntity = PopupImpl.class, optional = false, cascade = {CascadeType.REFRESH})
	@JoinColumn(name = "POPUP_ID")
	@IndexField
	protected Popup popup;

}
