/*
 * One named value that belongs to a single snippet, with site scoping and the dynamic field value
 * contract.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.template.DynamicFieldValue;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;

public interface CodeSnippetField extends EssentialEntity, SiteAware, DynamicFieldValue {

    CodeSnippet getCodeSnippet();

    void setCodeSnippet(CodeSnippet codeSnippet);
}
