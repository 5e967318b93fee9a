/*
 * Maps the link rows between a code snippet template and a field group, each row tying one
 * template to one group. Both sides are required (optional = false) and cascade only REFRESH.
 * Saving or deleting a link therefore never saves or deletes the template or group it points to.
 */
package io.lanrara.cms.snippet.domain;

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
import org.dalnovan.cms.field.domain.FieldGroup;
import org.dalnovan.cms.field.domain.FieldGroupImpl;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SNIPPET_FIELD_GROUP")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "CodeSnippetFieldGroupXrefImpl")
@Getter
@Setter
public class CodeSnippetFieldGroupXrefImpl implements CodeSnippetFieldGroupXref {

    @Id
    @IdGenerator(value = "CodeSnippetFieldGroupXrefId", columnName = "XREF_ID")
    protected Long id;

    /**
     * Owning side of the template's codeSnippetFieldGroupXrefs collection, which is mappedBy this
     * field through the TEMPLATE_ID column.
     */
    @ManyToOne(targetEntity = CodeSnippetTemplateImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "TEMPLATE_ID")
    @IndexField
    protected CodeSnippetTemplate codeSnippetTemplate;

    @ManyToOne(targetEntity = FieldGroupImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "FLD_GROUP_ID")
    @IndexField
    protected FieldGroup fieldGroup;

}
