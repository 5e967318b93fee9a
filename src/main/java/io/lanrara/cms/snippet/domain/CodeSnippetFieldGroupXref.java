/*
 * Links a snippet template to a field group with a site scope and a priority, so one template can
 * carry several field groups.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SiteAware;

import org.dalnovan.cms.field.domain.FieldGroup;

/**
 * CMS Snippet 필드 템플릿 매핑
 */
public interface CodeSnippetFieldGroupXref extends EssentialEntity, SiteAware, Priority {

    CodeSnippetTemplate getCodeSnippetTemplate();

    void setCodeSnippetTemplate(CodeSnippetTemplate codeSnippetTemplate);

    FieldGroup getFieldGroup();

    void setFieldGroup(FieldGroup fieldGroup);

}
