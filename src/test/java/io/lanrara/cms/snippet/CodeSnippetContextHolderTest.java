/*
 * Integration tests for CodeSnippetContextHolder, whose static methods return rendered snippet
 * DTOs backed by a local cache region keyed by snippet alias. Templates and snippets are set up
 * with SnippetData and the snippet service; the holder renders each snippet's field values through
 * its template, lists them by priority and leaves expired ones out. The tests cover cache hits,
 * refreshing after a save, emptying the region through the cache context service, and refilling it
 * when an ApplicationReadyEvent is delivered to the holder bean.
 */
package io.lanrara.cms.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetFieldImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;
import io.lanrara.cms.snippet.service.CodeSnippetCacheContextServiceImpl;
import io.lanrara.cms.snippet.service.CodeSnippetContextHolder;
import io.lanrara.cms.snippet.service.dto.CodeSnippetDTO;
import io.lanrara.common.cache.LocalCacheManager;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.cache.Cache;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootTest(classes = CmsApplication.class)
class CodeSnippetContextHolderTest {

    @Autowired
    ConfigurableApplicationContext context;

    @Resource(name = "rcmLocalCacheManager")
    LocalCacheManager cacheManager;

    @Resource(name = "rcmCodeSnippetCacheContextService")
    CodeSnippetCacheContextServiceImpl cacheContextService;

    /**
     * The region the holder fills; its keys are snippet aliases.
     */
    Cache<String, CodeSnippetDTO> cache() {
        return cacheManager.getCache(CodeSnippet.CACHE_CONTEXT_REGION_NAME);
    }

    /**
     * Expected output of the templates used here: the title in a paragraph, then an image with the
     * given source.
     */
    static String rendered(String title, String image) {
        return "<p>" + title + "</p><img src=\"" + image + "\">";
    }

    @Test
    void rendersTheTemplateWithEachSnippetsValuesAndCachesIt() {
        SnippetData data = new SnippetData(context);
        String alias = SnippetData.unique("holder");
        CodeSnippetTemplate template = data.template(alias);
        // Saved first but with priority 2, so it is listed after the priority-1 snippet saved
        // next.
        data.snippet(alias + "-b", template, 2, "Bee", "/b.png");
        CodeSnippet first = data.snippet(alias + "-a", template, 1, "Ay", "/a.png");
        // Built unsaved so its end date can be set to yesterday before it is saved.
        CodeSnippetImpl expired = data.build(alias + "-x", template, 0, "Gone", "/x.png", null);
        expired.setAvailableUntil(LocalDateTime.now().minusDays(1));
        data.service.save(expired);

        // The expired snippet is left out, so only two DTOs remain, ordered by priority.
        List<CodeSnippetDTO> snippets = CodeSnippetContextHolder.getCodeSnippets(alias);
        assertEquals(List.of(rendered("Ay", "/a.png"), rendered("Bee", "/b.png")),
                snippets.stream().map(CodeSnippetDTO::getContents).collect(Collectors.toList()));
        // The third argument limits the list, here to one DTO.
        assertEquals(1, CodeSnippetContextHolder.getCodeSnippets(alias, true, 1).size());
        assertEquals(rendered("Bee", "/b.png"), CodeSnippetContextHolder.getCodeSnippet(alias + "-b").getContents());
        CodeSnippetDTO byId = CodeSnippetContextHolder.getCodeSnippetById(first.getId(), false);
        assertEquals(alias + "-a", byId.getAlias());
        // The DTO returned is the very instance held in the cache.
        assertSame(byId, cache().get(alias + "-a"));
    }

    @Test
    void aSnippetWithoutTemplateRendersItsOwnSourceUnderTheDefaultAlias() {
        String alias = SnippetData.unique("own");
        CodeSnippetImpl snippet = new CodeSnippetImpl();
        snippet.setAlias(alias);
        snippet.setName("Own");
        snippet.setPriority(BigDecimal.ONE);
        // This snippet has no template, so its own source is rendered with its name bound to name.
        snippet.setOverrideTemplate("<b th:text=\"${name}\"></b>");
        new SnippetData(context).service.save(snippet);

        // anyMatch because other snippets may also be listed under the default alias.
        assertTrue(CodeSnippetContextHolder.getCodeSnippets(CodeSnippet.DEFAULT_TEMPLATE_ALIAS).stream()
                .anyMatch(dto -> alias.equals(dto.getAlias()) && "<b>Own</b>".equals(dto.getContents())));
    }

    @Test
    void unknownSnippetsGiveNothing() {
        String unknown = SnippetData.unique("none");
        // An unknown alias gives an empty list, while the single lookups give null.
        assertEquals(List.of(), CodeSnippetContextHolder.getCodeSnippets(unknown, false, 3));
        assertNull(CodeSnippetContextHolder.getCodeSnippet(unknown));
        assertNull(CodeSnippetContextHolder.getCodeSnippetById(-1L, true));
    }

    @Test
    void cachedUntilTheSnippetChangesOrTheCacheIsEvicted() {
        SnippetData data = new SnippetData(context);
        String alias = SnippetData.unique("cache");
        data.snippet(alias, data.template(alias + "-t"), 1, "Before", "/1.png");
        CodeSnippetDTO cached = CodeSnippetContextHolder.getCodeSnippet(alias);
        // The second lookup returns the same instance, so it came from the cache.
        assertSame(cached, CodeSnippetContextHolder.getCodeSnippet(alias));

        CodeSnippetImpl changed = (CodeSnippetImpl) data.service.findCodeSnippetByAlias(alias);
        changed.setName(alias + "-renamed");
        ((CodeSnippetFieldImpl) changed.getCodeSnippetFields().get("title")).setValue("After");
        data.service.save(changed);
        CodeSnippetDTO refreshed = CodeSnippetContextHolder.getCodeSnippet(alias);
        // After the save the holder renders the new title instead of serving the old DTO.
        assertEquals(rendered("After", "/1.png"), refreshed.getContents());
        // The refreshed DTO is cached again in its turn.
        assertSame(refreshed, CodeSnippetContextHolder.getCodeSnippet(alias));

        // evictAll reports true and removes this alias from the region.
        assertTrue(cacheContextService.evictAll());
        assertFalse(cache().containsKey(alias));
        CodeSnippetDTO rebuilt = CodeSnippetContextHolder.getCodeSnippet(alias);
        // A miss builds a new DTO, with the same content.
        assertNotSame(refreshed, rebuilt);
        assertEquals(rendered("After", "/1.png"), rebuilt.getContents());
    }

    @Test
    void warmsTheCacheWhenTheApplicationIsReady() {
        SnippetData data = new SnippetData(context);
        String alias = SnippetData.unique("warm");
        data.snippet(alias, data.template(alias + "-t"), 1, "Warm", "/w.png");
        // Emptied first, so only the event handling can put the entry back.
        cacheContextService.evictAll();

        // The event is passed straight to the holder bean instead of starting the application
        // again; Duration.ZERO is the event's elapsed time.
        context.getBean(CodeSnippetContextHolder.class).onApplicationEvent(
                new ApplicationReadyEvent(new SpringApplication(CmsApplication.class), new String[0], context, Duration.ZERO));

        assertEquals(rendered("Warm", "/w.png"), cache().get(alias).getContents());
    }
}
