/*
 * Snippet entity contract: a named, aliased, prioritized, site-scoped, soft-deletable entry that
 * pairs an optional template with an optional override source and a map of fields. The default
 * methods decide which template alias and which source text apply.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Simple snippet
 */
public interface CodeSnippet extends EssentialEntity, Alias, SoftDelete, SiteAware, Priority, AvailableDatetime {

    String ADMIN_CRITERIA = "ADMIN_CRITERIA_CODE_SNIPPET";
    String CONSTRUCT_DYNAMIC_FORM = "constructForm";
    /**
     * Same value as CACHE_CONTEXT_REGION_NAME, so the entity cache region of the snippet classes
     * and the region they evict on merge are one region.
     */
    String CACHE_REGION_NAME = "rcmCodeSnippetContextElements";
    String CACHE_CONTEXT_REGION_NAME = "rcmCodeSnippetContextElements";
    String CACHE_QUERY_REGION_NAME = "query.Cms";
    /**
     * Sentinel meaning no template; getTemplateAlias returns it, and the DAO maps it back to a
     * null-template filter.
     */
    String DEFAULT_TEMPLATE_ALIAS ="DEFAULT_TEMPLATE_ALIAS";

    @Override
    String getName();

    @Override
    void setName(String name);

    String getDescription();

    void setDescription(String description);

    CodeSnippetTemplate getCodeSnippetTemplate();

    void setCodeSnippetTemplate(CodeSnippetTemplate codeSnippetTemplate);

    String getOverrideTemplate();

    void setOverrideTemplate(String overrideTemplate);

    default String getTemplateAlias() {
        return getCodeSnippetTemplate() == null ? DEFAULT_TEMPLATE_ALIAS : getCodeSnippetTemplate().getAlias();
    }

    default String getTemplateSource() {
        // The override wins whenever it is not null, even if it is empty. Otherwise the template's
        // source is used, and null comes back when neither exists.
        return StringUtils.defaultString(getOverrideTemplate(), (getCodeSnippetTemplate() == null ? null : getCodeSnippetTemplate().getSourceCode()));
    }

    Map<String, CodeSnippetField> getCodeSnippetFields();

    void setCodeSnippetFields(Map<String, CodeSnippetField> codeSnippetFields);

    Map<String, String> getFieldValues();

}
