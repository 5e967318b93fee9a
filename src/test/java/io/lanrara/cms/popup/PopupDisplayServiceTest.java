/*
 * Integration tests for the pop-up display service, reusing the static builders of
 * PopupServiceTest to store pop-ups in their own transaction and to set a request context with a
 * locale and the parameter shown=yes. getAvailablePopups takes its locale and request from the
 * thread-bound request context, filters by type and position, and returns DTOs carrying priority,
 * content, dimming, position and attributes. getPopup finds a single pop-up by alias. All tests
 * share one database, so results are narrowed to an alias prefix, and the request context is
 * cleared after each test.
 */
package io.lanrara.cms.popup;

import static io.lanrara.cms.popup.PopupServiceTest.attribute;
import static io.lanrara.cms.popup.PopupServiceTest.popup;
import static io.lanrara.cms.popup.PopupServiceTest.request;
import static io.lanrara.cms.popup.PopupServiceTest.rule;
import static io.lanrara.cms.popup.PopupServiceTest.store;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.popup.domain.PopupImpl;
import io.lanrara.cms.popup.service.PopupDisplayService;
import io.lanrara.cms.popup.service.dto.PopupDTO;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.web.BroadleafRequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = CmsApplication.class)
class PopupDisplayServiceTest {

    @Resource(name = "rcmPopupDisplayService")
    PopupDisplayService popupDisplayService;

    @Resource(name = "platformEntityManager")
    PlatformEntityManager em;

    @Resource(name = "rcmTransactionManager")
    PlatformTransactionManager transactionManager;

    @AfterEach
    void clearRequest() {
        // The request context is bound to the thread; without this a later test on the same thread
        // would still see the last locale and request.
        BroadleafRequestContext.setBroadleafRequestContext(null);
    }

    /**
     * Pop-ups stored by other tests stay in the shared database, so only aliases with this test's
     * prefix are kept.
     */
    List<PopupDTO> available(PopupType type, ScreenPositionType position, String prefix) {
        return popupDisplayService.getAvailablePopups(type, position).stream()
                .filter(dto -> dto.getAlias().startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    void availablePopupsAreDtosForTheRequestLocale() {
        PopupImpl second = popup("pd-avail-second", 7, "popup_en", PopupType.PRODUCT, ScreenPositionType.CENTER);
        second.setContent("<p>hello</p>");
        second.setDimmed(true);
        attribute(second, "cookieDays", "3");
        PopupImpl first = popup("pd-avail-first", 2, "popup_en", PopupType.PRODUCT, ScreenPositionType.CENTER);
        // Holds, because request() sets the parameter shown to "yes".
        rule(first, "REQUEST", "request.getParameter(\"shown\") == \"yes\"");
        PopupImpl ruleFails = popup("pd-avail-rule-fails", 1, "popup_en", PopupType.PRODUCT, ScreenPositionType.CENTER);
        // Fails for the same request, so this pop-up must not appear.
        rule(ruleFails, "REQUEST", "request.getParameter(\"shown\") == \"no\"");
        store(new TransactionTemplate(transactionManager), em, "popup_en", second, first, ruleFails);
        // Stored under another locale in a second transaction; with the request locale popup_en it
        // is left out.
        store(new TransactionTemplate(transactionManager), em, "popup_ko",
                popup("pd-avail-korean", 0, "popup_ko", PopupType.PRODUCT, ScreenPositionType.CENTER));

        // Must come before the lookup, since the service reads the locale and request from this
        // context.
        request("popup_en");
        List<PopupDTO> popups = available(PopupType.PRODUCT, ScreenPositionType.CENTER, "pd-avail-");

        // Compared as a set, so the order of the result is not checked here.
        assertEquals(Set.of("pd-avail-first", "pd-avail-second"), popups.stream().map(PopupDTO::getAlias).collect(Collectors.toSet()));
        PopupDTO dto = popups.stream().filter(popup -> popup.getAlias().equals("pd-avail-second")).findFirst().orElseThrow();
        assertEquals(7, dto.getPriority());
        assertEquals("<p>hello</p>", dto.getContent());
        assertEquals(true, dto.getDimmed());
        assertEquals(ScreenPositionType.CENTER, dto.getScreenPositionType());
        // The attribute entity map is returned as plain name-to-value strings.
        assertEquals(Map.of("cookieDays", "3"), dto.getAttributes());
    }

    @Test
    void noRequestContextGivesNoPopups() {
        store(new TransactionTemplate(transactionManager), em, "popup_ko",
                popup("pd-none-any-locale", 0, null, PopupType.GLOBAL, ScreenPositionType.UNDEFINED));

        // No context is set, so the whole list, not only this test's prefix, must be empty.
        assertTrue(popupDisplayService.getAvailablePopups(PopupType.URL, ScreenPositionType.UNDEFINED).isEmpty());
    }

    @Test
    void popupByAliasIsADtoOrNull() {
        store(new TransactionTemplate(transactionManager), em, "popup_ko",
                popup("pd-alias", 4, "popup_ko", PopupType.URL, ScreenPositionType.BOTTOM));

        // Works without a request context.
        PopupDTO dto = popupDisplayService.getPopup("pd-alias");
        // The title comes from the builder's "Title " plus alias.
        assertEquals("Title pd-alias", dto.getTitle());
        assertEquals(PopupType.URL, dto.getPopupType());
        // An unknown alias gives null rather than an exception.
        assertNull(popupDisplayService.getPopup("pd-alias-unknown"));
    }
}
