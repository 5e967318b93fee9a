/*
 * JPA mapping of a parent-to-child link between two CustomEntity rows, stored in
 * T_CUSTOM_ENTITY_XREF with a BigDecimal priority. Both ends are mandatory many-to-one references
 * to CustomEntityImpl. The link stores no name of its own and reports its child's name instead. It
 * is cached in the nonstrict read-write region shared with the CustomEntity configuration and is
 * annotated for the admin presentation layer.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;

import java.math.BigDecimal;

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

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy= InheritanceType.JOINED)
@Table(name = CustomEntityXrefImpl.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region= CustomEntity.CONFIG_CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "CustomEntityXrefImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class CustomEntityXrefImpl implements CustomEntityXref {

    static final String TABLE_NAME = "T_CUSTOM_ENTITY_XREF";

    @Id
    @Description(name="ID", comment = "시퀀스 ID")
    @IdGenerator(value="CustomEntityXrefId", columnName="CE_XREF_ID")
    protected Long id;

    /**
     * optional = false means a link cannot be flushed with a null parent. Only REFRESH cascades,
     * so refreshing the link reloads the parent, while persist, merge and remove of the link leave
     * the parent alone.
     */
    @ManyToOne(targetEntity = CustomEntityImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PARENT_CE_ID")
    @Description(name="상위 CustomEntity ID", comment = "Parent로 매핑된 Custom Entity Id")
    protected CustomEntity parentCustomEntity;

    /**
     * The child side has the same rules as the parent: it is required and only refresh cascades.
     * It uses CHILD_CE_ID, the column name CustomEntityAttributeImpl also uses for its owner, but
     * in a different table.
     */
    @ManyToOne(targetEntity = CustomEntityImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CHILD_CE_ID")
    @Description(name="하위 CustomEntity ID", comment = "Child로 매핑된 Custom Entity Id")
    protected CustomEntity childCustomEntity;

    /**
     * Nullable ordering value for the link; getPriority returns it unchanged.
     */
    @Column(name = "PRIORITY")
    @Description(name = "CustomEntityXrefImpl_Priority")
    protected BigDecimal priority;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public CustomEntity getParentCustomEntity() {
        return parentCustomEntity;
    }

    @Override
    public CustomEntity getChildCustomEntity() {
        return childCustomEntity;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setParentCustomEntity(final CustomEntity parentCustomEntity) {
        this.parentCustomEntity = parentCustomEntity;
    }

    @Override
    public void setChildCustomEntity(final CustomEntity childCustomEntity) {
        this.childCustomEntity = childCustomEntity;
    }

    /**
     * The name is derived from the child rather than stored. A child named "FAQ" yields "FAQ", and
     * a link whose child is still unset returns null instead of throwing.
     */
    @Override
    public String getName() {
        return childCustomEntity == null ? null : childCustomEntity.getName();
    }

    @Override
    public BigDecimal getPriority() {
        return priority;
    }

    public void setPriority(final BigDecimal priority) {
        this.priority = priority;
    }

    @Override
    public CreatedAudit getCreated() {
        return created;
    }

    @Override
    public void setCreated(final CreatedAudit created) {
        this.created = created;
    }

    @Override
    public UpdatedAudit getUpdated() {
        return updated;
    }

    @Override
    public void setUpdated(final UpdatedAudit updated) {
        this.updated = updated;
    }
}
