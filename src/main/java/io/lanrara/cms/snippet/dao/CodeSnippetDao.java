/*
 * Data-access contract for code snippets, their templates and fields: lookups by id, alias and
 * template, saving, pruning fields left from an earlier template, and version codes for one
 * snippet or for all snippets of a template.
 */
package io.lanrara.cms.snippet.dao;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;

import java.util.List;
import java.util.Map;

import org.dalnovan.common.locale.domain.Locale;

public interface CodeSnippetDao {

    /**
     * Takes a template alias, or DEFAULT_TEMPLATE_ALIAS to mean the snippets that have no
     * template.
     */
    String getLatestVersion(String templateAlias);

    CodeSnippet findCodeSnippetById(Long id);

    CodeSnippet findCodeSnippetByAlias(String alias, Locale locale);

    List<CodeSnippet> getCodeSnippetsByTemplate(CodeSnippetTemplate template, Integer maxResult, Locale locale);

    CodeSnippetTemplate findCodeSnippetTemplateByAlias(String alias);

    List<CodeSnippet> getAllCodeSnippets();

    CodeSnippetTemplate findCodeSnippetTemplateById(Long id);

    CodeSnippetField createCodeSnippetField();

    void removeDirtyFields(CodeSnippet codeSnippet);

    void save(CodeSnippet codeSnippet);

    String getVersionCode(CodeSnippet snippet, Map context);
}
