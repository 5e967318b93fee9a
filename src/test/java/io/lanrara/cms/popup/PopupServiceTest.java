/*
 * Integration tests for the pop-up service's lookups, plus static builders also used by
 * PopupDisplayServiceTest. The builders create unsaved entities: a locale by code, a pop-up titled
 * "Title " plus its alias, match-rule cross-references keyed by rule key and attributes keyed by
 * name. store persists a missing locale and then the pop-ups in one transaction, pointing each
 * pop-up at the stored locale. The tests show that getActivePopups filters by locale, with a null
 * locale matching any, by type with GLOBAL pop-ups included, by position, by date window and
 * archived flag, and by match rules evaluated against the request context. Tests share one
 * database, so active keeps only aliases with the test's prefix.
 */
package io.lanrara.cms.popup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.domain.PopupAttributeImpl;
import io.lanrara.cms.popup.domain.PopupImpl;
import io.lanrara.cms.popup.domain.PopupRuleXrefImpl;
import io.lanrara.cms.popup.service.PopupService;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = CmsApplication.class)
class PopupServiceTest {

    @Resource(name = "rcmPopupService")
    PopupService popupService;

    @Resource(name = "platformEntityManager")
    PlatformEntityManager em;

    @Resource(name = "rcmTransactionManager")
    PlatformTransactionManager transactionManager;

    @AfterEach
    void clearRequest() {
        // Clears the thread-bound context so the next test on this thread starts without a locale
        // or request.
        BroadleafRequestContext.setBroadleafRequestContext(null);
    }

    /**
     * Unsaved locale holding only its code; store swaps it for the stored row.
     */
    static Locale locale(String code) {
        LocaleImpl locale = new LocaleImpl();
        locale.setLocaleCode(code);
        return locale;
    }

    /** Sets the request context the host would set: the locale and a request with parameter shown=yes. */
    static void request(String localeCode) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The REQUEST match rules in these tests compare this parameter with "yes" or "no".
        request.setParameter("shown", "yes");
        BroadleafRequestContext brc = new BroadleafRequestContext();
        brc.setLocale(locale(localeCode));
        brc.setRequest(request);
        // Binds to the current thread only; callers rely on clearRequest to undo it.
        BroadleafRequestContext.setBroadleafRequestContext(brc);
    }

    /**
     * A null locale code leaves the pop-up without a locale, which is how the any-locale pop-ups
     * are built; priority is wrapped as BigDecimal, so 7 becomes 7.
     */
    static PopupImpl popup(String alias, int priority, String localeCode, PopupType type, ScreenPositionType position) {
        PopupImpl popup = new PopupImpl();
        popup.setAlias(alias);
        popup.setTitle("Title " + alias);
        popup.setPriority(BigDecimal.valueOf(priority));
        popup.setLocale(localeCode == null ? null : locale(localeCode));
        popup.setPopupType(type);
        popup.setScreenPositionType(position);
        return popup;
    }

    /**
     * Both sides of the relation are set; the map is keyed by rule key, so a second rule with the
     * same key replaces the first.
     */
    static void rule(PopupImpl popup, String key, String matchRule) {
        PopupRuleXrefImpl xref = new PopupRuleXrefImpl();
        xref.setKey(key);
        xref.setPopup(popup);
        xref.setMatchRule(matchRule);
        popup.getPopupMatchRulesXrefs().put(key, xref);
    }

    /**
     * Keyed by name, so a repeated name replaces the earlier attribute.
     */
    static void attribute(PopupImpl popup, String name, String value) {
        PopupAttributeImpl attribute = new PopupAttributeImpl();
        attribute.setName(name);
        attribute.setValue(value);
        attribute.setPopup(popup);
        popup.getPopupAttributes().put(name, attribute);
    }

    /** Stores the locale (once) and the pop-ups in one transaction. */
    static void store(TransactionTemplate tx, PlatformEntityManager em, String localeCode, PopupImpl... popups) {
        // Everything commits together at the end, after which each persisted pop-up has its id.
        tx.executeWithoutResult(status -> {
            // Locales are looked up by code as their id; the check avoids a second insert when
            // several tests store the same locale in the shared database.
            if (em.find(LocaleImpl.class, localeCode) == null) {
                em.persist(locale(localeCode));
            }
            for (PopupImpl popup : popups) {
                // Replaces the builder's unsaved locale with the stored one; if that code was
                // never stored, find gives null and the pop-up ends up with no locale.
                if (popup.getLocale() != null) {
                    popup.setLocale(em.find(LocaleImpl.class, popup.getLocale().getLocaleCode()));
                }
                em.persist(popup);
            }
        });
    }

    /**
     * Keeps only this test's aliases out of everything the shared database returns.
     */
    static Set<String> aliases(List<String> all, String prefix) {
        return all.stream().filter(alias -> alias.startsWith(prefix)).collect(Collectors.toSet());
    }

    /**
     * The locale passed is a new object holding only the code.
     */
    Set<String> active(String localeCode, PopupType type, ScreenPositionType position, String prefix) {
        return aliases(popupService.getActivePopups(locale(localeCode), type, position).stream()
                .map(Popup::getAlias).collect(Collectors.toList()), prefix);
    }

    @Test
    void activePopupsOfTheLocaleTypeAndPosition() {
        // All share locale popup_ko and position TOP; one differs in type, one in position, and
        // one has no locale.
        store(new TransactionTemplate(transactionManager), em, "popup_ko",
                popup("ps-order-3", 3, "popup_ko", PopupType.URL, ScreenPositionType.TOP),
                popup("ps-order-1", 1, "popup_ko", PopupType.URL, ScreenPositionType.TOP),
                popup("ps-order-2-global", 2, "popup_ko", PopupType.GLOBAL, ScreenPositionType.TOP),
                popup("ps-order-4-any-locale", 4, null, PopupType.URL, ScreenPositionType.TOP),
                popup("ps-order-other-type", 0, "popup_ko", PopupType.PRODUCT, ScreenPositionType.TOP),
                popup("ps-order-other-position", 0, "popup_ko", PopupType.URL, ScreenPositionType.BOTTOM));
        // Stored in a second call because store only ensures the locale named by its own argument.
        store(new TransactionTemplate(transactionManager), em, "popup_en",
                popup("ps-order-other-locale", 0, "popup_en", PopupType.URL, ScreenPositionType.TOP));

        // The GLOBAL pop-up and the one without locale are included for a URL query; those of type
        // PRODUCT, position BOTTOM and locale popup_en are left out.
        assertEquals(Set.of("ps-order-1", "ps-order-2-global", "ps-order-3", "ps-order-4-any-locale"),
                active("popup_ko", PopupType.URL, ScreenPositionType.TOP, "ps-order-"));
    }

    @Test
    void onlyNotDeletedPopupsInsideTheirDateWindowAreActive() {
        // Taken once so every window is set one day before or after the same instant.
        LocalDateTime now = LocalDateTime.now();
        PopupImpl inside = popup("ps-date-inside", 1, "popup_ko", PopupType.URL, ScreenPositionType.CENTER);
        inside.setAvailableAt(now.minusDays(1));
        inside.setAvailableUntil(now.plusDays(1));
        PopupImpl future = popup("ps-date-future", 2, "popup_ko", PopupType.URL, ScreenPositionType.CENTER);
        // Starts tomorrow, so it is not active yet.
        future.setAvailableAt(now.plusDays(1));
        PopupImpl past = popup("ps-date-past", 3, "popup_ko", PopupType.URL, ScreenPositionType.CENTER);
        // Has no start but ended yesterday.
        past.setAvailableUntil(now.minusDays(1));
        PopupImpl deleted = popup("ps-date-deleted", 4, "popup_ko", PopupType.URL, ScreenPositionType.CENTER);
        // Has no date bounds; only the archived flag keeps it out.
        deleted.setArchived(true);
        store(new TransactionTemplate(transactionManager), em, "popup_ko", inside, future, past, deleted);

        assertEquals(Set.of("ps-date-inside"), active("popup_ko", PopupType.URL, ScreenPositionType.CENTER, "ps-date-"));
    }

    @Test
    void everyMatchRuleMustHoldForTheRequestParameters() {
        // All of these pop-ups share the CATEGORY type and TOP position, so only their rules
        // decide.
        PopupImpl holds = popup("ps-rule-holds", 1, "popup_ko", PopupType.CATEGORY, ScreenPositionType.TOP);
        rule(holds, "REQUEST", "request.getParameter(\"shown\") == \"yes\"");
        PopupImpl fails = popup("ps-rule-fails", 2, "popup_ko", PopupType.CATEGORY, ScreenPositionType.TOP);
        rule(fails, "REQUEST", "request.getParameter(\"shown\") == \"no\"");
        PopupImpl oneOfTwoFails = popup("ps-rule-one-of-two", 3, "popup_ko", PopupType.CATEGORY, ScreenPositionType.TOP);
        rule(oneOfTwoFails, "REQUEST", "request.getParameter(\"shown\") == \"yes\"");
        // The request locale is popup_ko, so this second rule fails and the pop-up is left out
        // even though its REQUEST rule holds.
        rule(oneOfTwoFails, "LOCALE", "locale.localeCode == \"popup_en\"");
        PopupImpl lackingKey = popup("ps-rule-no-site", 4, "popup_ko", PopupType.CATEGORY, ScreenPositionType.TOP);
        // Left out although its expression is "true"; the request context sets no site.
        rule(lackingKey, "SITE", "true");
        // A pop-up with no rules at all is included.
        PopupImpl noRule = popup("ps-rule-none", 5, "popup_ko", PopupType.CATEGORY, ScreenPositionType.TOP);
        store(new TransactionTemplate(transactionManager), em, "popup_ko", holds, fails, oneOfTwoFails, lackingKey, noRule);

        // The rules read this context, so it is set before the lookup.
        request("popup_ko");
        assertEquals(Set.of("ps-rule-holds", "ps-rule-none"), active("popup_ko", PopupType.CATEGORY, ScreenPositionType.TOP, "ps-rule-"));
    }

    @Test
    void findsPopupByIdAndByAlias() {
        // No locale of its own; store still stores popup_ko if it is missing.
        PopupImpl stored = popup("ps-find", 1, null, PopupType.URL, ScreenPositionType.BOTTOM);
        store(new TransactionTemplate(transactionManager), em, "popup_ko", stored);

        // The id is only known after store's transaction has run.
        assertEquals("Title ps-find", popupService.findPopupById(stored.getId()).getTitle());
        assertEquals(stored.getId(), popupService.findPopupByAlias("ps-find").getId());
        // An unknown alias gives null.
        assertNull(popupService.findPopupByAlias("ps-find-unknown"));
    }
}
