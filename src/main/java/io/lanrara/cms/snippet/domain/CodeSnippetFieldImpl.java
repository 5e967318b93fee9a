/*
 * JPA mapping of a snippet field to T_SNIPPET_FIELD: a name, a value, and the alias of the
 * template its snippet had when the field was attached. setCodeSnippet copies that alias in. The
 * BC_REMOVE_CODE_SNIPPET_DIRTY_FIELDS delete compares it with the snippet's current alias to drop
 * fields left from a previous template.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.EvictCacheRegion;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(
        strategy = InheritanceType.JOINED
)
@Table(
        name = "T_SNIPPET_FIELD"
)
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(
        populateToOneFields = PopulateToOneFieldsEnum.TRUE,
        friendlyName = "CodeSnippetFieldImpl",
        evictCacheRegionOnMerge = @EvictCacheRegion(value = CodeSnippet.CACHE_CONTEXT_REGION_NAME,contextual = true)
)
@NamedQueries({
        // Rows with a null alias are deleted too, so each run removes fields never stamped with a
        // template, even for snippets on the default template.
        @NamedQuery(name = "BC_REMOVE_CODE_SNIPPET_DIRTY_FIELDS",
                query = "DELETE from io.lanrara.cms.snippet.domain.CodeSnippetFieldImpl csf " +
                        "where csf.codeSnippet.id = :ID " +
                        "and ( csf.templateAlias is null or csf.templateAlias <> :TEMPLATE_ALIAS)")
})
public class CodeSnippetFieldImpl implements CodeSnippetField {

    @Id
    @IdGenerator(value = "CodeSnippetFieldId",columnName = "FIELD_ID")
    protected Long id;

    // Required owner; no cascade is declared from the field to its snippet.
    @ManyToOne(
            targetEntity = CodeSnippetImpl.class,
            optional = false
    )
    @JoinColumn(name = "SNIPPET_ID")
    @IndexField
    protected CodeSnippet codeSnippet;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "VALUE")
    @Text
    protected String value;

    // Copy of the owning snippet's template alias at assignment time; it does not follow the
    // snippet if the snippet later changes template.
    @Column(name = "TEMPLATE_ALIAS")
    protected String templateAlias;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    @Override
    public void setCodeSnippet(CodeSnippet codeSnippet) {
        this.codeSnippet = codeSnippet;
        // A null snippet leaves the previous alias untouched; otherwise the alias is overwritten.
        // Set the snippet's template before calling this, or the field is stamped with the old
        // alias and later deleted as dirty.
        if (codeSnippet != null) {
            this.setTemplateAlias(codeSnippet.getTemplateAlias());
        }
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public CodeSnippet getCodeSnippet() {
        return this.codeSnippet;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public String getTemplateAlias() {
        return templateAlias;
    }

    // Public, so callers can restamp the alias directly, apart from the copy made in
    // setCodeSnippet.
    @Override
    public void setTemplateAlias(final String templateAlias) {
        this.templateAlias = templateAlias;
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
