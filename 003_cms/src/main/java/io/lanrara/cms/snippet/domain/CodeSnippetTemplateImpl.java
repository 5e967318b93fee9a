/*
 * Persists a code snippet template with its name, description, required source code and its
 * ordered list of field-group links. The links are loaded eagerly and are saved or deleted
 * together with the template. The interface's default methods sort and deduplicate them into the
 * field groups that snippets using this template fill in.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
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

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SNIPPET_TEMPLATE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE,
        region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "CodeSnippetTemplateImpl")
@Getter
@Setter
public class CodeSnippetTemplateImpl implements CodeSnippetTemplate, AdminMainEntity {

    @Id
    @IdGenerator(value = "CodeSnippetTemplateId", columnName = "TEMPLATE_ID")
    protected Long id;

    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_Name",
            tooltip = "CodeSnippetTemplateImpl_Name_Tooltip",
            order = 100,
            gridOrder = 100,
            prominent = true,
            requiredOverride = RequiredOverride.REQUIRED)
    protected String name;

    @Column(name = "DESCRIPTION")
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_Description", tooltip = "CodeSnippetTemplateImpl_Description_Tooltip", order = 2000,
            largeEntry = true, fieldType = SupportedFieldType.HTML_BASIC)
    protected String description;

    /**
     * Used by CodeSnippet.getTemplateSource whenever a snippet has no override; its order 200 sits
     * between the name's 100 and the description's 2000.
     */
    @Column(name = "SOURCE_CODE")
    @Text
    @AdminPresentation(friendlyName = "CodeSnippetTemplateImpl_SourceCode", tooltip = "CodeSnippetTemplateImpl_SourceCode_Tooltip", order = 200,
            largeEntry = true, requiredOverride = RequiredOverride.REQUIRED)
    protected String sourceCode;


    @SuppressWarnings({"JpaAttributeTypeInspection", "JpaAttributeMemberSignatureInspection"})
    @OneToMany(targetEntity = CodeSnippetFieldGroupXrefImpl.class, cascade = CascadeType.ALL, orphanRemoval = true,
            mappedBy = "codeSnippetTemplate", fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
    @OrderBy("priority")
    @BatchSize(size = 20)
    @AdminPresentationAdornedTargetCollection(friendlyName = "CodeSnippetTemplateImpl_CodeSnippetFieldGroupXrefs",
            targetObjectProperty = "fieldGroup",
            sortProperty = "priority",
            gridVisibleFields = {"name"}
    )
    protected List<CodeSnippetFieldGroupXref> codeSnippetFieldGroupXrefs;

    @Override
    public String getMainEntityName() {
        return getName();
    }
}
