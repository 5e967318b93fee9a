/*
 * Checks that saving, updating and removing rows and comments through the form service publishes
 * one webhook context per change to the application's listeners. A listener that collects
 * WebhookContext payloads is added to the context just before the changes and removed after each
 * test, together with the signed-in customer. The test then checks the exact order of endpoint
 * types, that each context carries the signed-in customer, and that each carries the changed row
 * or comment.
 */
package io.lanrara.cms.entity;

import static io.lanrara.cms.entity.CustomEntityFormTest.board;
import static io.lanrara.cms.entity.CustomEntityFormTest.form;
import static io.lanrara.cms.entity.CustomEntityFormTest.signIn;
import static org.junit.jupiter.api.Assertions.*;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.service.CustomEntityFormService;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.cms.webhook.event.type.DataRowEndpointType;
import io.lanrara.cms.webhook.event.type.SubEntityEndpointType;
import io.lanrara.common.web.response.Paging;
import io.lanrara.common.webhook.event.WebhookContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.PayloadApplicationEvent;
import org.springframework.context.event.ApplicationEventMulticaster;

@SpringBootTest(classes = CmsApplication.class)
class WebhookCmsEventTest {

    /**
     * A copy-on-write list takes additions from any thread while the test reads it.
     */
    final List<WebhookContext> received = new CopyOnWriteArrayList<>();

    /** A listener of the running application, as a host's webhook sender would be. */
    final ApplicationListener<PayloadApplicationEvent<?>> listener = event -> {
        // Other payload events in the application are ignored, and only WebhookContext payloads
        // are kept.
        if (event.getPayload() instanceof WebhookContext) {
            received.add((WebhookContext) event.getPayload());
        }
    };

    @Resource
    ConfigurableApplicationContext context;

    @Resource(name = "rcmCustomEntityFormService")
    CustomEntityFormService formService;

    @Resource(name = "rcmCustomEntityService")
    CustomEntityService customEntityService;

    @AfterEach
    void clear() {
        // The listener is registered with the application's shared multicaster, so it must be
        // removed or it would keep collecting in later tests.
        context.getBean(ApplicationEventMulticaster.class).removeApplicationListener(listener);
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(null);
    }

    @Test
    void rowAndCommentChangesReachListeners() {
        String alias = board(customEntityService, "ALL", "ALL", null);
        CustomerImpl customer = signIn();
        // Added only after the board is saved and the customer signed in, so events from saving
        // the board are not collected.
        context.addApplicationListener(listener);

        DataRowDTO row = formService.saveDataRow(form("title", "T", "custom|nick", "n"), alias, null, new Paging()).getDataRows().get(0);
        formService.saveDataRow(form("title", "T2"), alias, row.getId(), new Paging());
        // A null last argument makes a new comment. The next call passes this comment's id and so
        // updates it.
        SubEntityDTO comment = formService.saveComment(form("content", "c"), alias, row.getId(), null);
        formService.saveComment(form("content", "c2"), alias, row.getId(), comment.getId());
        // An empty form is enough here because the signed-in customer removes their own comment
        // and row.
        formService.removeComment(form(), alias, row.getId(), comment.getId());
        formService.removeDataRow(form(), alias, row.getId());

        List<WebhookContext> events = received;
        assertEquals(List.of(DataRowEndpointType.DATA_ROW_DATA_ROW_CREATED, DataRowEndpointType.DATA_ROW_DATA_ROW_UPDATED,
                SubEntityEndpointType.CUSTOM_ENTITY_SUB_ENTITY_CREATED, SubEntityEndpointType.CUSTOM_ENTITY_SUB_ENTITY_UPDATED,
                SubEntityEndpointType.CUSTOM_ENTITY_SUB_ENTITY_DELETED, DataRowEndpointType.DATA_ROW_DATA_ROW_DELETED),
                events.stream().map(WebhookContext::getWebhookEndpointType).collect(Collectors.toList()));
        for (WebhookContext event : events) {
            // assertSame checks that each context holds the very customer object set on the
            // resolver, not merely an equal copy.
            assertSame(customer, event.getEntities().get("customer"));
            assertTrue(event.isCustomerRegistered());
        }
        assertEquals("n", ((DataRowDTO) events.get(0).getEntity()).getFieldValue("custom|nick"));
        assertEquals(row.getId(), ((DataRowDTO) events.get(1).getEntity()).getId());
        assertEquals(comment.getId(), ((SubEntityDTO) events.get(2).getEntity()).getId());
        // The fourth event carries the comment as updated, with content "c2".
        assertEquals("c2", ((SubEntityDTO) events.get(3).getEntity()).getContent());
        assertEquals(row.getId(), ((DataRowDTO) events.get(5).getEntity()).getId());
    }
}
