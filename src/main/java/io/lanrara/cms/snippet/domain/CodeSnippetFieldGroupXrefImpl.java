/*
 * JPA mapping of the template-to-field-group link to T_SNIPPET_FIELD_GROUP. Both ends are
 * required, and the link carries a priority and embedded create and update audit data. Its name is
 * taken from the linked field group.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.EvictCacheRegion;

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

import org.dalnovan.cms.field.domain.FieldGroup;
import org.dalnovan.cms.field.domain.FieldGroupImpl;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Entities are cached nonstrict read-write in the snippet region, and admin merges evict the
 * context region, which has the same name. JOINED inheritance gives any subclass its own table.
 */
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SNIPPET_FIELD_GROUP")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(
        populateToOneFields = PopulateToOneFieldsEnum.TRUE,
        friendlyName = "CodeSnippetFieldGroupXrefImpl" ,
        evictCacheRegionOnMerge = @EvictCacheRegion(value = CodeSnippet.CACHE_CONTEXT_REGION_NAME,contextual = true)
)
public class CodeSnippetFieldGroupXrefImpl implements CodeSnippetFieldGroupXref {

    /**
     * Generated through the IdGenerator named CodeSnippetFieldGroupXrefId and stored in XREF_ID.
     */
    @Id
    @IdGenerator(value = "CodeSnippetFieldGroupXrefId" ,columnName = "XREF_ID")
    protected Long id;

    /**
     * Required. Only REFRESH cascades, so saving or deleting a link never saves or deletes the
     * template.
     */
    @ManyToOne(
            targetEntity = CodeSnippetTemplateImpl.class,
            optional = false,
            cascade = {CascadeType.REFRESH}
    )
    @JoinColumn(name = "TEMPLATE_ID")
    @IndexField
    protected CodeSnippetTemplate codeSnippetTemplate;

    /**
     * Same rule as the template end: the field group is required, and only refresh cascades to it.
     */
    @ManyToOne(
            targetEntity = FieldGroupImpl.class,
            optional = false,
            cascade = {CascadeType.REFRESH}
    )
    @JoinColumn(name = "FLD_GROUP_ID")
    @IndexField
    protected FieldGroup fieldGroup;

    /**
     * Exposed through the Priority contract; no default is set, so it stays null until assigned.
     */
    @Column(name = "PRIORITY")
    protected BigDecimal priority;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    public Long getId() {
        return this.id;
    }

    public CodeSnippetTemplate getCodeSnippetTemplate() {
        return this.codeSnippetTemplate;
    }

    public FieldGroup getFieldGroup() {
        return this.fieldGroup;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCodeSnippetTemplate(final CodeSnippetTemplate codeSnippetTemplate) {
        this.codeSnippetTemplate = codeSnippetTemplate;
    }

    public void setFieldGroup(final FieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    /**
     * Derived, not stored: it is null until a field group is set, then it is that group's name, so
     * renaming the group renames the link.
     */
    @Override
    public String getName() {
        return fieldGroup == null ? null : fieldGroup.getName();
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
