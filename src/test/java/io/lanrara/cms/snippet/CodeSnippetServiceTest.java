/*
 * Integration tests for CodeSnippetService: lookups of templates and snippets by id and alias,
 * listing by template alias in priority order with a limit or shuffling, the latest-version
 * string, locale filtering, extension handlers, and removing field values stored under another
 * template. The static HIDE_HANDLER is registered once on the shared extension manager; the tests
 * show the service applies handlers only when a request context is set and is not admin, and for
 * lookups by id only when the second argument is true. A new SnippetData is made before each test
 * and the request context is cleared after it.
 */
package io.lanrara.cms.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;
import io.lanrara.cms.snippet.service.CodeSnippetService;
import io.lanrara.cms.snippet.service.extension.CodeSnippetServiceExtensionHandler;
import io.lanrara.cms.snippet.service.extension.CodeSnippetServiceExtensionManager;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = CmsApplication.class)
class CodeSnippetServiceTest {

    /** Takes snippets whose alias ends with "-hidden" out; leaves the others alone. */
    static final CodeSnippetServiceExtensionHandler HIDE_HANDLER = (snippets, requestContext, resultHolder) -> {
        List<CodeSnippet> shown = snippets.stream().filter(s -> !s.getAlias().endsWith("-hidden")).collect(Collectors.toList());
        // Nothing was removed, so the holder stays empty and NOT_HANDLED lets the service keep its
        // own list.
        if (shown.size() == snippets.size()) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        // A new list is put in the holder, not the filtered stream's list.
        resultHolder.setResult(new ArrayList<>(shown));
        return ExtensionResultStatusType.HANDLED;
    };

    @Resource(name = "rcmCodeSnippetService")
    CodeSnippetService service;

    @Resource(name = "rcmCodeSnippetServiceExtensionManager")
    CodeSnippetServiceExtensionManager extensionManager;

    @Autowired
    ApplicationContext context;

    SnippetData data;

    @BeforeEach
    void setUp() {
        data = new SnippetData(context);
        // The handler is static and the Spring context is shared across tests, so the contains
        // check keeps it from being registered twice; the lock keeps two set-ups from both passing
        // that check.
        synchronized (HIDE_HANDLER) {
            if (!extensionManager.getHandlers().contains(HIDE_HANDLER)) {
                extensionManager.registerHandler(HIDE_HANDLER, 0);
            }
        }
    }

    @AfterEach
    void clearRequest() {
        BroadleafRequestContext.setBroadleafRequestContext(null);
    }

    static List<String> aliases(List<CodeSnippet> snippets) {
        return snippets.stream().map(CodeSnippet::getAlias).collect(Collectors.toList());
    }

    @Test
    void findsTemplatesAndSnippetsWithTheirFieldValues() {
        String alias = SnippetData.unique("service");
        CodeSnippetTemplate template = data.template(alias);
        // Read before any snippet uses the template; the test later expects "0__".
        String before = service.getLatestVersion(alias);
        // Saved in the order b, a, c with priorities 2, 1, 3; the listing comes back as a, b, c.
        CodeSnippet second = data.snippet(alias + "-b", template, 2, "Second", "/b.png");
        CodeSnippet first = data.snippet(alias + "-a", template, 1, "First", "/a.png");
        data.snippet(alias + "-c", template, 3, "Third", "/c.png");

        assertEquals(alias, service.findCodeSnippetTemplateById(template.getId()).getAlias());
        assertEquals(template.getId(), service.findCodeSnippetTemplateByAlias(alias).getId());
        assertEquals(List.of(alias + "-a", alias + "-b", alias + "-c"), aliases(service.getCodeSnippetsByTemplateAlias(alias, false, null)));
        // A HashMap because the description value is null, which Map.of does not accept; the name
        // value equals the snippet's alias here.
        Map<String, String> values = new HashMap<>();
        values.put("name", alias + "-a");
        values.put("description", null);
        values.put("title", "First");
        values.put("image", "/a.png");
        assertEquals(values, service.findCodeSnippetByAlias(alias + "-a").getFieldValues());
        // An unsaved snippet with a template has no field entities, and its field values give null
        // for a template field.
        CodeSnippetImpl fresh = new CodeSnippetImpl();
        fresh.setCodeSnippetTemplate(template);
        assertEquals(Map.of(), fresh.getCodeSnippetFields());
        assertNull(fresh.getFieldValues().get("title"));
        assertEquals(alias + "-b", service.findCodeSnippetById(second.getId()).getAlias());
        assertEquals(alias + "-a", service.findCodeSnippetById(first.getId(), true).getAlias());
        assertTrue(aliases(service.getAllCodeSnippets(true)).containsAll(List.of(alias + "-a", alias + "-b", alias + "-c")));
        assertEquals("0__", before);
        // After three snippets the version starts with "3_"; the message argument shows the whole
        // value if it does not.
        assertTrue(service.getLatestVersion(alias).startsWith("3_"), service.getLatestVersion(alias));
    }

    @Test
    void limitsToMaxResultsAndShufflesOnRequest() {
        String alias = SnippetData.unique("order");
        CodeSnippetTemplate template = data.template(alias);
        for (int i = 1; i <= 4; i++) {
            data.snippet(alias + "-" + i, template, i, "T" + i, "/" + i + ".png");
        }

        // Priorities 1 to 4 follow the alias numbers, so a limit of 2 keeps the first two in
        // ascending order.
        List<String> limited = aliases(service.getCodeSnippetsByTemplateAlias(alias, false, 2));
        assertEquals(2, limited.size());
        assertEquals(limited.stream().sorted().collect(Collectors.toList()), limited);

        Set<List<String>> orders = new HashSet<>();
        // Each shuffled list holds all four aliases; with 24 orders, 30 uniformly random calls all
        // alike have a chance of 1 in 24 to the 29th.
        for (int i = 0; i < 30; i++) {
            List<String> shuffled = aliases(service.getCodeSnippetsByTemplateAlias(alias, true, null));
            assertEquals(Set.of(alias + "-1", alias + "-2", alias + "-3", alias + "-4"), new HashSet<>(shuffled));
            orders.add(shuffled);
        }
        assertTrue(orders.size() > 1);
    }

    @Test
    void unknownAliasesGiveNothing() {
        String unknown = SnippetData.unique("unknown");
        // An unknown alias gives an empty list, null lookups and the version "0__".
        assertEquals(List.of(), service.getCodeSnippetsByTemplateAlias(unknown, false, null));
        assertNull(service.findCodeSnippetTemplateByAlias(unknown));
        assertNull(service.findCodeSnippetByAlias(unknown));
        assertNull(service.findCodeSnippetById(-1L, true));
        assertEquals("0__", service.getLatestVersion(unknown));
    }

    @Test
    void extensionHandlersSubstituteTheSnippetsOutsideTheAdmin() {
        String alias = SnippetData.unique("hook");
        CodeSnippetTemplate template = data.template(alias);
        data.snippet(alias + "-shown", template, 1, "Shown", "/s.png");
        CodeSnippet hidden = data.snippet(alias + "-hidden", template, 2, "Hidden", "/h.png");

        // No request context is set, so the handler is not consulted and the hidden snippet stays.
        assertEquals(List.of(alias + "-shown", alias + "-hidden"), aliases(service.getCodeSnippetsByTemplateAlias(alias, false, null)));
        assertEquals(alias + "-hidden", service.findCodeSnippetById(hidden.getId(), true).getAlias());

        BroadleafRequestContext site = new BroadleafRequestContext();
        // A site context with the admin flag not set turns the handler on.
        BroadleafRequestContext.setBroadleafRequestContext(site);
        assertEquals(List.of(alias + "-shown"), aliases(service.getCodeSnippetsByTemplateAlias(alias, false, null)));
        assertNull(service.findCodeSnippetById(hidden.getId(), true));
        assertNull(service.findCodeSnippetByAlias(alias + "-hidden"));
        // With the second argument false the handler is skipped and the hidden snippet is found.
        assertEquals(alias + "-hidden", service.findCodeSnippetById(hidden.getId(), false).getAlias());

        // An admin context turns the handler off again for every lookup.
        site.setAdmin(true);
        assertEquals(alias + "-hidden", service.findCodeSnippetById(hidden.getId(), true).getAlias());
        assertEquals(List.of(alias + "-shown", alias + "-hidden"), aliases(service.getCodeSnippetsByTemplateAlias(alias, false, null)));
    }

    @Test
    void snippetsOfAnotherLocaleAreLeftOut() {
        String alias = SnippetData.unique("locale");
        CodeSnippetTemplate template = data.template(alias);
        LocaleImpl locale = new LocaleImpl();
        locale.setLocaleCode(alias);
        // The locale is stored in its own transaction before a snippet refers to it.
        new TransactionTemplate(context.getBean("rcmTransactionManager", PlatformTransactionManager.class))
                .executeWithoutResult(status -> context.getBean("platformEntityManager", PlatformEntityManager.class).persist(locale));
        data.snippet(alias + "-any", template, 1, "Any", "/any.png");
        CodeSnippetImpl localized = data.build(alias + "-localized", template, 2, "Localized", "/l.png", null);
        localized.setLocale(locale);
        service.save(localized);

        // Without a request context only the snippet without a locale is listed, and the localized
        // one is not found by alias.
        assertEquals(List.of(alias + "-any"), aliases(service.getCodeSnippetsByTemplateAlias(alias, false, null)));
        assertNull(service.findCodeSnippetByAlias(alias + "-localized"));

        BroadleafRequestContext site = new BroadleafRequestContext();
        site.setLocale(locale);
        BroadleafRequestContext.setBroadleafRequestContext(site);
        // With the snippet's locale in the context, both are listed in priority order.
        assertEquals(List.of(alias + "-any", alias + "-localized"), aliases(service.getCodeSnippetsByTemplateAlias(alias, false, null)));
        assertEquals(alias + "-localized", service.findCodeSnippetByAlias(alias + "-localized").getAlias());
    }

    @Test
    void removeDirtyFieldsDeletesOnlyTheSnippetsValuesOfAnotherTemplate() {
        String alias = SnippetData.unique("dirty");
        CodeSnippetTemplate template = data.template(alias);
        String oldAlias = alias + "-old";
        CodeSnippetTemplate oldTemplate = data.template(oldAlias);
        // The tests show the last argument leaves a stored value legacy=stale counted under that
        // template.
        CodeSnippetImpl snippet = data.build(alias + "-1", template, 1, "Kept", "/k.png", oldAlias);
        service.save(snippet);
        CodeSnippetImpl other = data.build(alias + "-2", template, 2, "Other", "/o.png", oldAlias);
        service.save(other);
        // Under the current template only its own fields, title and image, are seen.
        assertEquals(Set.of("title", "image"), service.findCodeSnippetById(snippet.getId()).getCodeSnippetFields().keySet());
        assertEquals(Map.of("legacy", "stale"), valuesUnder(snippet.getId(), oldTemplate));

        // Passed a freshly loaded snippet, not the one built above.
        service.removeDirtyFields(service.findCodeSnippetById(snippet.getId()));

        assertEquals(Map.of(), valuesUnder(snippet.getId(), oldTemplate));
        assertEquals("Kept", service.findCodeSnippetById(snippet.getId()).getFieldValues().get("title"));
        // The other snippet's values under the old template are untouched.
        assertEquals(Map.of("legacy", "stale"), valuesUnder(other.getId(), oldTemplate));
    }

    /** The stored values of the snippet that count under the given template. */
    private Map<String, String> valuesUnder(Long id, CodeSnippetTemplate template) {
        // A freshly loaded instance, so switching its template below is never saved and affects no
        // other object.
        CodeSnippet snippet = service.findCodeSnippetById(id);
        snippet.setCodeSnippetTemplate(template);
        // Collectors.toMap throws on a repeated name or a null value; the values here are single
        // and non-null.
        return snippet.getCodeSnippetFields().values().stream()
                .collect(Collectors.toMap(CodeSnippetField::getName, CodeSnippetField::getValue));
    }
}
