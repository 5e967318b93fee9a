/*
 * Maps a code snippet template to T_SNIPPET_TEMPLATE, holding its name, description, required
 * source code, alias, archive flag and audit values. It also holds the xref entities that attach
 * field groups. The xref list loads eagerly, already ordered by priority, and the
 * CodeSnippetTemplate default methods read it to report whether fields exist and to list the
 * ordered field groups. Snippets point at a template through their TEMPLATE_ID column, and both
 * entities cache into the region named by CodeSnippet.CACHE_REGION_NAME.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.EvictCacheRegion;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationAdornedTargetCollection;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Rows use nonstrict read-write caching; JOINED inheritance puts any subclass columns in their own
 * tables joined on TEMPLATE_ID.
 */
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SNIPPET_TEMPLATE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "CodeSnippetTemplateImpl",
        evictCacheRegionOnMerge = @EvictCacheRegion(value = CodeSnippet.CACHE_CONTEXT_REGION_NAME, contextual = true)
)

public class CodeSnippetTemplateImpl implements CodeSnippetTemplate, AdminMainEntity {

    /**
     * Drawn from the CodeSnippetTemplateId generator into TEMPLATE_ID, the same column name
     * snippets use for their join column.
     */
    @Id
    @IdGenerator(value = "CodeSnippetTemplateId", columnName = "TEMPLATE_ID")
    protected Long id;

    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_Name", tooltip = "CodeSnippetTemplateImpl_Name_Tooltip", order = 100, gridOrder = 100, prominent = true, requiredOverride = RequiredOverride.REQUIRED)
    protected String name;


    @Column(name = "DESCRIPTION")
    @Text
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_Description", tooltip = "CodeSnippetTemplateImpl_Description_Tooltip", order = 2000, largeEntry = true, fieldType = SupportedFieldType.HTML_BASIC)
    protected String description;

    /**
     * Marked required in the admin form and edited there as source code.
     */
    @Column(name = "SOURCE_CODE")
    @Text
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_SourceCode", tooltip = "CodeSnippetTemplateImpl_SourceCode_Tooltip", order = 200, largeEntry = true, requiredOverride = RequiredOverride.REQUIRED, fieldType = SupportedFieldType.SOURCE_CODE)
    protected String sourceCode;

    @OneToMany(targetEntity = CodeSnippetFieldGroupXrefImpl.class, cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "codeSnippetTemplate", fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
    @OrderBy(value = "priority")
    @BatchSize(size = 20)
    @AdminPresentationAdornedTargetCollection(friendlyName = "CodeSnippetTemplateImpl_CodeSnippetFieldGroupXrefs", targetObjectProperty = "fieldGroup", sortProperty = "priority",
            gridVisibleFields = {"name"})
    protected List<CodeSnippetFieldGroupXref> codeSnippetFieldGroupXrefs;

    @Column(name = "ALIAS")
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_Alias", order = 200, prominent = true, gridOrder = 200)
    protected String alias;

    /**
     * Starts false; isArchived turns a null set through setArchived into false. Excluded from the
     * admin form.
     */
    @Column(name = "IS_ARCHIVED")
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_Archived", excluded = true)
    protected Boolean archived = false;

    /**
     * Embedded created and updated audit columns, with AuditListener registered as this entity's
     * listener.
     */
    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;


    /**
     * The admin label is the template name.
     */
    @Override
    public String getMainEntityName() {
        return getName();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }


    @Override
    public String getSourceCode() {
        return sourceCode;
    }

    @Override
    public List<CodeSnippetFieldGroupXref> getCodeSnippetFieldGroupXrefs() {
        return codeSnippetFieldGroupXrefs;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    /**
     * Keeps the given list itself, so later sorts done by getOrderedFieldGroups also reorder the
     * caller's list.
     */
    @Override
    public void setCodeSnippetFieldGroupXrefs(List<CodeSnippetFieldGroupXref> codeSnippetFieldGroupXrefs) {
        this.codeSnippetFieldGroupXrefs = codeSnippetFieldGroupXrefs;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    /**
     * A null archived reads as false, so callers always get a non-null Boolean.
     */
    @Override
    public Boolean isArchived() {
        return archived != null && archived;
    }

    @Override
    public void setArchived(Boolean archived) {
        this.archived = archived;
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
