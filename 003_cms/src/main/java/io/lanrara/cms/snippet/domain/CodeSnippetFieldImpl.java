/*
 * Stores one named value of a code snippet, tagged with the alias of the template the snippet had
 * when the field was attached. setCodeSnippet copies that alias. The named query and
 * CodeSnippetImpl.getCodeSnippetFields then use it to tell current values from ones left by an
 * earlier template.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.Getter;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SNIPPET_FIELD")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE,
        region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "CodeSnippetFieldImpl")
@NamedQueries(
        {
                // Deletes a snippet's fields whose alias is null or differs from TEMPLATE_ALIAS;
                // e.g. after a snippet switches from template alias "promo" to "banner", calling
                // it with the snippet's id and "banner" removes the "promo" fields.
                @NamedQuery(name = "BC_REMOVE_CODE_SNIPPET_DIRTY_FIELDS", query = "DELETE from io.lanrara.cms.snippet.domain.CodeSnippetFieldImpl csf where csf.codeSnippet.id = :ID and ( csf.templateAlias is null or csf.templateAlias <> :TEMPLATE_ALIAS)")
        }
)
@Getter
public class CodeSnippetFieldImpl implements CodeSnippetField {

    @Id
    @IdGenerator(value = "CodeSnippetFieldId", columnName = "FIELD_ID")
    protected Long id;

    @ManyToOne(targetEntity = CodeSnippetImpl.class, optional = false)
    @JoinColumn(name = "SNIPPET_ID")
    @IndexField
    protected CodeSnippet codeSnippet;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "VALUE")
    @Text
    protected String value;

    @Column(name = "TEMPLATE_ALIAS")
    protected String templateAlias;

    @Override
    public void setCodeSnippet(CodeSnippet codeSnippet) {
        this.codeSnippet = codeSnippet;
        // The alias is read once here, so changing the snippet's template later does not update
        // fields already attached, and passing null leaves the old alias in place.
        if (codeSnippet != null)
            this.setTemplateAlias(codeSnippet.getTemplateAlias());
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public void setTemplateAlias(final String templateAlias) {
        this.templateAlias = templateAlias;
    }

}
