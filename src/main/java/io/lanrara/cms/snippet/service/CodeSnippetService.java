/*
 * Contract for reading code snippets and their templates by id, alias or template alias, listing
 * all snippets, creating field instances, and persisting snippets or dropping their dirty fields.
 */
package io.lanrara.cms.snippet.service;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;

import java.util.List;

public interface CodeSnippetService {

    String getLatestVersion(String templateAlias);

    CodeSnippet findCodeSnippetById(Long codeSnippetId);

    CodeSnippet findCodeSnippetById(Long codeSnippetId, boolean findProper);

    CodeSnippet findCodeSnippetByAlias(String codeSnippetAlias);

    /**
     * The shuffle flag is a nullable Boolean, and maxResults is passed on with the template query.
     */
    List<CodeSnippet> getCodeSnippetsByTemplateAlias(String templateAlias, Boolean shuffle, Integer maxResults);

    CodeSnippetTemplate findCodeSnippetTemplateByAlias(String templateAlias);

    List<CodeSnippet> getAllCodeSnippets(boolean preload);

    CodeSnippetTemplate findCodeSnippetTemplateById(Long templateId);

    CodeSnippetField createCodeSnippetField();

    void removeDirtyFields(CodeSnippet codeSnippet);

    void save(CodeSnippet codeSnippet);

}
