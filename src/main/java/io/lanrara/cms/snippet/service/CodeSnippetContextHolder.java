package io.lanrara.cms.snippet.service;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.service.dto.CodeSnippetDTO;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.web.template.service.TemplateParsingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * Static access to rendered snippet DTOs, backed by a local cache keyed by snippet alias. The
 * service, cache manager and parser are taken from the Spring context when needed, so the static
 * methods need that context to be set.
 */
@Component("rcmCodeSnippetContextHolder")
public class CodeSnippetContextHolder implements ApplicationListener<ApplicationReadyEvent> {

    /**
     * Filled lazily by getCacheManager; nothing injects it.
     */
    protected static LocalCacheManager cacheManager;

    /**
     * Unboxed in onApplicationEvent; false when the property is absent.
     */
    @Value("${platform.config.common.site.isadmin:false}")
    protected Boolean isAdmin;

    private static CodeSnippetService codeSnippetService;

    public static List<CodeSnippetDTO> getCodeSnippets(String templateAlias) {
        return getCodeSnippets(templateAlias, null, null);
    }

    /**
     * Null shuffle or maxResults go to the service as they are. Snippets whose DTO is null or not
     * available are dropped, so the result can be shorter than maxResults.
     */
    public static List<CodeSnippetDTO> getCodeSnippets(String templateAlias, Boolean shuffle, Integer maxResults) {
        CodeSnippetService codeSnippetService = getCodeSnippetService();
        if (codeSnippetService == null) {
            return Collections.emptyList();
        }
        List<CodeSnippet> list = codeSnippetService.getCodeSnippetsByTemplateAlias(templateAlias, shuffle, maxResults);

        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }

        List<CodeSnippetDTO> result = new ArrayList<>();

        for (CodeSnippet snippet : list) {
            CodeSnippetDTO codeSnippetDTO = getCachedCodeSnippetDTO(snippet);

            if (codeSnippetDTO != null && codeSnippetDTO.isAvailable()) {
                result.add(codeSnippetDTO);
            }
        }

        return result;
    }

    // Returns the cached DTO, re-rendering it when missing, expired or out of date.
    private static CodeSnippetDTO getCachedCodeSnippetDTO(CodeSnippet snippet) {
        // A cached DTO is reused only while it is not expired and its last-modified time equals
        // the snippet's last update. In any other case the snippet is rendered again and the entry
        // replaced.
        boolean refresh = true;

        CodeSnippetDTO codeSnippetDTO = getCache().get(snippet.getAlias());

        if (codeSnippetDTO != null && !codeSnippetDTO.isExpired()) {
            if (codeSnippetDTO.isExpired() || codeSnippetDTO.getLastModifiedAt().isEqual(snippet.getLastUpdated())) {
                refresh = false;
            }
        }

        if (refresh) {
            // Render failures are cached as well, as a DTO with null contents.
            codeSnippetDTO = render(snippet);

            getCache().put(snippet.getAlias(), codeSnippetDTO);
        }
        return codeSnippetDTO;
    }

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

    /**
     * The first call needs the application context; the bean found then is kept for later calls.
     */
    private static CodeSnippetService getCodeSnippetService() {
        if (codeSnippetService == null) {
            ApplicationContext applicationContext = ApplicationContextHolder.getApplicationContext();
            codeSnippetService = (CodeSnippetService) applicationContext.getBean("rcmCodeSnippetService");
        }

        return codeSnippetService;
    }

    @Override
    public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {

        // Warming runs only on non-admin sites, once the application is ready.
        if (!isAdmin) {
            CodeSnippetService codeSnippetService = getCodeSnippetService();
            if (codeSnippetService != null) {
                List<CodeSnippet> allCodeSnippets = codeSnippetService.getAllCodeSnippets(true);

                // Warm up the cache on startup.
                for (CodeSnippet codeSnippet : CollectionUtils.emptyIfNull(allCodeSnippets)) {
                    getCachedCodeSnippetDTO(codeSnippet);
                }
            }

        }

    }

    private static CodeSnippetDTO render(CodeSnippet codeSnippet) {
        Map<String, String> attributes = codeSnippet.getFieldValues();

        String contents = codeSnippet.getTemplateSource();

        // Blank source is kept as it is, without parsing.
        if (StringUtils.isNotBlank(contents)) {
            try {
                // The template sees only the values built by getFieldValues, which include name
                // and description.
                contents = getTemplateParsingService().parseTemplate(contents, null, attributes);
            } catch (Exception e) {
                ExceptionUtil.printStackTrace(e);
                contents = null;
            }
        }

        return new CodeSnippetDTO()
            .withId(codeSnippet.getId())
            .withAlias(codeSnippet.getAlias())
            .withName(codeSnippet.getName())
            .withPriority(codeSnippet.getPriority())
            .withContents(contents)
            .withAvailableAt(codeSnippet.getAvailableAt())
            .withAvailableUntil(codeSnippet.getAvailableUntil())
            .withLastModifiedAt(codeSnippet.getLastUpdated());
    }

    /**
     * Looked up on every call rather than held.
     */
    private static TemplateParsingService getTemplateParsingService() {
        return ApplicationContextHolder.getApplicationContext().getBean(TemplateParsingService.class);
    }

    private static LocalCacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = ApplicationContextHolder.getBean("rcmLocalCacheManager", LocalCacheManager.class);
        }
        return cacheManager;
    }


    protected static Cache<String, CodeSnippetDTO> getCache() {
        return getCacheManager().getCache(CodeSnippet.CACHE_CONTEXT_REGION_NAME);
    }
}
