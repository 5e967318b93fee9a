/*
 * Declares snippet lookups by id, by alias and by template alias, along with template lookups,
 * creation of new fields, removal of dirty fields and saving.
 */
package io.lanrara.cms.snippet.service;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;

import java.util.List;

public interface CodeSnippetService {

    String getLatestVersion(String alias);

    CodeSnippet findCodeSnippetById(Long id);

    /**
     * The promoted flag selects whether the found snippet is passed through request-dependent
     * substitution before it is returned.
     */
    CodeSnippet findCodeSnippetById(Long id, boolean promoted);

    CodeSnippet findCodeSnippetByAlias(String alias);

    /**
     * Shuffle and limit may be null; limit bounds the rows fetched and shuffle chooses random
     * order over priority order.
     */
    List<CodeSnippet> getCodeSnippetsByTemplateAlias(String alias, Boolean shuffle, Integer limit);

    CodeSnippetTemplate findCodeSnippetTemplateByAlias(String alias);

    List<CodeSnippet> getAllCodeSnippets();

    CodeSnippetTemplate findCodeSnippetTemplateById(Long id);

    CodeSnippetField createCodeSnippetField();

    void removeDirtyFields(CodeSnippet codeSnippet);

    void save(CodeSnippet codeSnippet);

}
