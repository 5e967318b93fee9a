/*
 * Maps a popup attribute as a JPA entity in T_POPUP_ATTR, kept in the blCMSElements second-level
 * cache. Each row holds a name and a text value and must belong to one popup through POPUP_ID.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Joined inheritance puts subclass columns in their own tables; nonstrict read-write caching does
 * not lock entries during updates.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_ATTR")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCMSElements")
public class PopupAttributeImpl implements PopupAttribute {

    private static final long serialVersionUID = 1L;

    /**
     * Ids come from the platform's table generator under the PopupAttributeId segment, with this
     * class named as the entity.
     */
    @Id
    @GeneratedValue(generator = "PopupAttributeId")
    @GenericGenerator(
        name="PopupAttributeId",
        strategy="org.dalnovan.common.persistence.IdOverrideTableGenerator",
        parameters = {
            @Parameter(name="segment_value", value="PopupAttributeId"),
            @Parameter(name="entity_name", value="io.lanrara.cms.popup.domain.PopupAttributeImpl")
        }
    )
    @Column(name = "POPUP_ATTR_ID")
    @Description(name = "ID", comment="시퀀스 ID")
    protected Long id;

    /**
     * Required and indexed, and hidden from every admin view.
     */
    @Column(name = "NAME", nullable = false)
    @IndexField
    @AdminPresentation(visibility=VisibilityEnum.HIDDEN_ALL)
    protected String name;

    /**
     * Holds up to 10000 characters and is shown prominently in the admin UI.
     */
    @Column(name = "VALUE", length=10000)
    @AdminPresentation(friendlyName = "PopupAttributeImpl_Attribute_Value", order = 2, prominent = true)
    protected String value;

    /**
     * Every attribute needs a popup; only refresh cascades, so saving an attribute never saves its
     * popup.
     */
    @ManyToOne(targetEntity = PopupImpl.class, optional=false, cascade={CascadeType.REFRESH})
    @JoinColumn(name = "POPUP_ID")
    @IndexField
    protected Popup popup;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public Popup getPopup() {
        return popup;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public void setPopup(final Popup popup) {
        this.popup = popup;
    }
}
