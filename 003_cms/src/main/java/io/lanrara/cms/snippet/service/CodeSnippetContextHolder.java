/*
 * Turns stored snippets into rendered, cached DTOs for callers that reach it through static
 * methods. Each public lookup gets domain snippets from the service bean named
 * rcmCodeSnippetService, which is found in the application context on first use. Each snippet then
 * goes through getCachedCodeSnippetDTO, which reuses the DTO cached under the snippet's alias
 * while its last-modified time equals the snippet's last update, and otherwise renders the
 * template and stores the result. Once the application is ready, every snippet is rendered to fill
 * the cache. The cache and the service reference are static, so all callers share them.
 */
package io.lanrara.cms.snippet.service;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.service.dto.CodeSnippetDTO;
import io.lanrara.common.web.template.service.TemplateParsingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.dalnovan.common.util.EfficientLRUMap;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;

public class CodeSnippetContextHolder implements ApplicationListener<ApplicationReadyEvent> {

    /**
     * Maps alias to rendered DTO and is built with 1000 as its size argument. An entry is replaced
     * whenever the service returns a snippet whose update time differs from the cached one.
     */
    private static final Map<String, CodeSnippetDTO> CODE_SNIPPET_CONTEXT = new EfficientLRUMap(1000);

    /**
     * Filled by getCodeSnippetService on first use and kept for later calls.
     */
    private static CodeSnippetService codeSnippetService;

    public static List<CodeSnippetDTO> getCodeSnippets(String templateAlias) {
        return getCodeSnippets(templateAlias, null, null);
    }

    /**
     * Shuffle and maxCount go to the service, which limits and orders the domain list. This method
     * keeps that order and drops DTOs that are null or report themselves unavailable, so the
     * result may hold fewer than maxCount entries.
     */
    public static List<CodeSnippetDTO> getCodeSnippets(String templateAlias, Boolean shuffle, Integer maxCount) {
        CodeSnippetService codeSnippetService = getCodeSnippetService();

        if (codeSnippetService == null) {
            return Collections.emptyList();
        }

        List<CodeSnippet> snippets = codeSnippetService.getCodeSnippetsByTemplateAlias(templateAlias, shuffle, maxCount);

        if (CollectionUtils.isEmpty(snippets)) {
            return Collections.emptyList();
        }

        List<CodeSnippetDTO> result = new ArrayList<>();

        for (CodeSnippet snippet : snippets) {
            CodeSnippetDTO codeSnippetDTO = getCachedCodeSnippetDTO(snippet);

            if (codeSnippetDTO != null && codeSnippetDTO.isAvailable()) {
                result.add(codeSnippetDTO);
            }
        }

        return result;
    }

    /**
     * Example: a cached DTO with lastModifiedAt 10:00 for a snippet last updated at 10:00 is
     * reused. If the snippet now shows 10:05, it is rendered again and the new DTO overwrites the
     * entry under the same alias.
     */
    private static CodeSnippetDTO getCachedCodeSnippetDTO(CodeSnippet snippet) {
        boolean shouldRefresh = true;

        CodeSnippetDTO codeSnippetDTO = null;

        CodeSnippetDTO cached = CODE_SNIPPET_CONTEXT.get(snippet.getAlias());
        if (cached != null) {
            if (cached.getLastModifiedAt().isEqual(snippet.getLastUpdated())) {
                shouldRefresh = false;

                codeSnippetDTO = cached;
            }
        }
        if (shouldRefresh) {
            codeSnippetDTO = render(snippet);

            CODE_SNIPPET_CONTEXT.put(snippet.getAlias(), codeSnippetDTO);
        }
        return codeSnippetDTO;
    }

    /**
     * findProper is passed to the service as its promoted flag, which decides whether extension
     * substitution runs before rendering. Unlike getCodeSnippets, availability is not checked
     * here.
     */
    public static CodeSnippetDTO getCodeSnippetById(Long id, boolean findProper) {
        CodeSnippetService codeSnippetService = getCodeSnippetService();

        if (codeSnippetService == null) {
            return null;
        }

        CodeSnippet snippet = codeSnippetService.findCodeSnippetById(id, findProper);

        if (snippet == null) {
            return null;
        }

        return getCachedCodeSnippetDTO(snippet);
    }

    public static CodeSnippetDTO getCodeSnippet(String alias) {
        CodeSnippetService codeSnippetService = getCodeSnippetService();

        if (codeSnippetService == null) {
            return null;
        }

        CodeSnippet snippet = codeSnippetService.findCodeSnippetByAlias(alias);

        if (snippet == null) {
            return null;
        }

        return getCachedCodeSnippetDTO(snippet);
    }

    private static CodeSnippetService getCodeSnippetService() {
        if (codeSnippetService == null) {
            ApplicationContext context = ApplicationContextHolder.getApplicationContext();

            codeSnippetService = (CodeSnippetService) context.getBean("rcmCodeSnippetService");
        }

        return codeSnippetService;
    }

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        CodeSnippetService codeSnippetService = getCodeSnippetService();

        if (codeSnippetService != null) {
            List<CodeSnippet> snippets = codeSnippetService.getAllCodeSnippets();

            for (CodeSnippet codeSnippet : CollectionUtils.emptyIfNull(snippets)) {
                getCachedCodeSnippetDTO(codeSnippet);
            }
        }
    }

    /**
     * The snippet's field values become the template attributes. A blank source is kept as it is
     * without parsing. A parse failure prints the stack trace and leaves contents null, but the
     * DTO is still built and then cached by the caller.
     */
    private static CodeSnippetDTO render(CodeSnippet codeSnippet) {
        Map<String, String> attributes = codeSnippet.getFieldValues();

        String contents = codeSnippet.getTemplateSource();

        if (StringUtils.isNotBlank(contents)) {
            try {
                contents = getTemplateParsingService().parseTemplate(contents, null, attributes);
            } catch (Exception e) {
                e.printStackTrace();
                contents = null;
            }
        }

        return CodeSnippetDTO.builder()
                .id(codeSnippet.getId())
                .alias(codeSnippet.getAlias())
                .name(codeSnippet.getName())
                .priority(codeSnippet.getPriority())
                .contents(contents)
                .availableAt(codeSnippet.getAvailableAt())
                .availableUntil(codeSnippet.getAvailableUntil())
                .lastModifiedAt(codeSnippet.getLastUpdated())
                .build();
    }

    /**
     * Fetched from the context on every render rather than stored in a field.
     */
    private static TemplateParsingService getTemplateParsingService() {
        return ApplicationContextHolder.getApplicationContext().getBean(TemplateParsingService.class);
    }

}
