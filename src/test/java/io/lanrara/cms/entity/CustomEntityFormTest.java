/*
 * Drives the form service with mock POST requests against boards saved in the running application,
 * covering create, update, validation, auth flags, create limits, removal and unknown targets.
 * Each board gets a fresh alias and each signed-in customer a fresh id from one shared counter, so
 * tests do not see each other's rows. The board, form, signIn and guestRow helpers are also reused
 * by the webhook test. The signed-in customer is cleared after each test.
 */
package io.lanrara.cms.entity;

import static org.junit.jupiter.api.Assertions.*;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.entity.domain.CustomEntityImpl;
import io.lanrara.cms.entity.domain.FieldConfigImpl;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.service.CustomEntityFormService;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.common.web.response.Paging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Resource;

import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;

@SpringBootTest(classes = CmsApplication.class)
class CustomEntityFormTest {

    /**
     * Starts from the low digits of nanoTime times 1000, e.g. 123456 becomes 123456000, so aliases
     * and customer ids from one run are unlikely to match rows left by an earlier run. Board
     * aliases and customer ids both draw from this one counter.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1_000_000 * 1000);

    @Resource(name = "rcmCustomEntityFormService")
    CustomEntityFormService formService;

    @Resource(name = "rcmCustomEntityService")
    CustomEntityService customEntityService;

    @AfterEach
    void clear() {
        // signIn leaves the customer on the resolver, so it must be cleared or the next test would
        // run signed in.
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(null);
    }

    /** A board with a required custom field "nick" (at most 5 chars); update/remove OWNED. */
    static String board(CustomEntityService service, String create, String comment, Integer restrictCreateTimes) {
        CustomEntityImpl entity = new CustomEntityImpl();
        // The alias is unique per call, so rows saved in one test never show up on another test's
        // board.
        String alias = "form-board-" + SEQ.incrementAndGet();
        entity.setAlias(alias);
        entity.setName(alias);
        entity.setViewListAuthType("ALL");
        entity.setViewAuthType("ALL");
        entity.setCreateAuthType(create);
        entity.setUpdateAuthType("OWNED");
        entity.setRemoveAuthType("OWNED");
        entity.setCommentAuthType(comment);
        entity.setRestrictCreateTimes(restrictCreateTimes);
        FieldConfigImpl nick = new FieldConfigImpl();
        nick.setName("nick");
        nick.setFriendlyName("Nick");
        nick.setFieldType(SupportedFieldType.STRING);
        nick.setRequiredFlag(true);
        // This limit of 5 is what makes "bobby-long" (10 chars) fail validation below.
        nick.setMaxLength(5);
        nick.setCustomEntity(entity);
        // Wrapped in an ArrayList so the board keeps a modifiable list, which List.of alone is
        // not.
        entity.setFieldConfigs(new ArrayList<>(List.of(nick)));
        service.save(entity);
        return alias;
    }

    static MockHttpServletRequest form(String... pairs) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/board");
        // Takes parameters as name, value pairs, so an odd count throws on the last name.
        for (int i = 0; i < pairs.length; i += 2) {
            request.addParameter(pairs[i], pairs[i + 1]);
        }
        return request;
    }

    static CustomerImpl signIn() {
        CustomerImpl customer = new CustomerImpl();
        // Uses the same counter as the aliases, so each call gives a new customer id, distinct
        // from earlier calls.
        customer.setId(SEQ.incrementAndGet());
        customer.setRegistered(true);
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(customer);
        return customer;
    }

    static DataRowDTO guestRow(CustomEntityFormService formService, String alias) {
        // A null row id creates a row. Custom fields use the "custom|" prefix and the author uses
        // "author." names. The tags "a, b" come back as "a,b".
        CustomEntityDTO dto = formService.saveDataRow(form("title", "Hello", "content", "Body", "custom|nick", "bob",
                "author.name", "Guest", "author.password", "pw", "tags", "a, b"), alias, null, new Paging());
        // The message supplier only runs when the assertion fails, so getError() is read only when
        // an error exists.
        assertFalse(dto.isError(), () -> dto.getError().getMessage());
        return dto.getDataRows().get(0);
    }

    @Test
    void savesAndUpdatesDataRowFromForm() {
        String alias = board(customEntityService, "ALL", "ALL", null);
        DataRowDTO row = guestRow(formService, alias);
        assertEquals("Hello", row.getFieldValue("title"));
        assertEquals("bob", row.getFieldValue("custom|nick"));
        assertEquals("Guest", row.getAuthor().getName());
        assertEquals("a,b", row.getTags());
        assertFalse(row.getAuthor().isLogin());
        // The row was written anonymously with a password, so later changes to it call for that
        // password.
        assertTrue(row.isPasswordRequired(), "anonymous row with a password");

        // Passing the row id turns the save into an update, and this form leaves out content.
        CustomEntityDTO updated = formService.saveDataRow(form("title", "Changed", "custom|nick", "ann"), alias, row.getId(), new Paging());
        assertFalse(updated.isError());
        assertEquals(1, updated.getDataRows().size());
        assertEquals("Changed", updated.getDataRows().get(0).getFieldValue("title"));
        assertEquals("ann", updated.getDataRows().get(0).getFieldValue("custom|nick"));
        // Content was absent from the update form, yet the stored row still holds "Body" from the
        // create.
        assertEquals("Body", customEntityService.findDataRowById(row.getId()).getContent());
    }

    @Test
    void validationFailureStopsBeforePersisting() {
        String alias = board(customEntityService, "ALL", "ALL", null);
        Long id = customEntityService.findCustomEntityByAlias(alias).getId();

        CustomEntityDTO tooLong = formService.saveDataRow(form("title", "T", "custom|nick", "bobby-long"), alias, null, new Paging());
        assertEquals(CustomEntityErrorType.VALIDATION_ERROR.getStatus(), tooLong.getError().getStatus());
        assertEquals(CustomEntityErrorType.VALIDATION_ERROR.getType(), tooLong.getError().getMessage());
        // The field error is the max-length type joined to the limit by "|||", here "|||5".
        assertEquals(List.of(CustomEntityErrorType.FIELD_MAX_LENGTH.getType() + "|||5"), tooLong.getError().getFieldError().get("custom|nick"));

        CustomEntityDTO blank = formService.saveDataRow(form("title", "T", "custom|nick", ""), alias, null, new Paging());
        assertEquals(List.of(CustomEntityErrorType.FIELD_IS_REQUIERD.getType()), blank.getError().getFieldError().get("custom|nick"));
        // Neither failed save stored a row, so the board still counts zero.
        assertEquals(0, customEntityService.getAllDataRowCount(id, new Paging()));

        DataRowDTO row = guestRow(formService, alias);
        // A failing update leaves the stored value alone, as the next assertion reads "bob" back.
        CustomEntityDTO update = formService.saveDataRow(form("custom|nick", "bobby-long"), alias, row.getId(), new Paging());
        assertTrue(update.isError());
        assertEquals("bob", customEntityService.getView(alias, row.getId(), new Paging()).getDataRows().get(0).getFieldValue("custom|nick"));
    }

    @Test
    void signedInRowCarriesAuthFlagsAndRestrictCreateTimes() {
        // Only signed-in customers may create, and each may create one row.
        String alias = board(customEntityService, "LOGGED_IN", "ALL", 1);
        CustomerImpl owner = signIn();
        CustomEntityDTO dto = formService.saveDataRow(form("title", "Mine", "custom|nick", "me"), alias, null, new Paging());
        DataRowDTO row = dto.getDataRows().get(0);
        assertEquals(owner.getId(), row.getCustomerId());
        assertTrue(row.getAuthor().isLogin());
        assertTrue(row.isAbleUpdate() && row.isAbleRemove());
        // After the owner's single allowed row, create is no longer open to that customer.
        assertFalse(dto.isAbleCreate(), "one row allowed per customer");

        // A second signIn replaces the owner with a new customer id.
        signIn();
        CustomEntityDTO other = customEntityService.getView(alias, row.getId(), new Paging());
        assertFalse(other.getDataRows().get(0).isAbleUpdate());
        assertFalse(other.getDataRows().get(0).isAbleRemove());
        // This customer has not created yet, so the limit of one still leaves create open.
        assertTrue(other.isAbleCreate());
    }

    @Test
    void removesDataRowWithAuthorPassword() {
        String alias = board(customEntityService, "ALL", "ALL", null);
        DataRowDTO row = guestRow(formService, alias);
        Long id = customEntityService.findCustomEntityByAlias(alias).getId();
        assertEquals(1, customEntityService.getActiveDataRowCount(id, new Paging()));

        // The password matches the guest row's "pw", which lets the anonymous caller remove it.
        CustomEntityDTO removed = formService.removeDataRow(form("author.password", "pw"), alias, row.getId());
        assertFalse(removed.isError());
        assertTrue(removed.getDataRows().isEmpty());
        // The removed row is archived rather than deleted: findDataRowById still returns it, but
        // it is no longer counted as active.
        assertTrue(customEntityService.findDataRowById(row.getId()).isArchived());
        assertEquals(0, customEntityService.getActiveDataRowCount(id, new Paging()));
    }

    @Test
    void unknownBoardOrRowGivesErrors() {
        String alias = board(customEntityService, "ALL", "ALL", null);
        assertEquals(CustomEntityErrorType.NO_RECORD_CUSTOM_ENTITY.getType(),
                formService.saveDataRow(form("title", "T"), alias + "-none", null, new Paging()).getError().getMessage());
        assertEquals(CustomEntityErrorType.NO_RECORD_DATA_ROW.getType(),
                formService.saveDataRow(form("title", "T"), alias, -1L, new Paging()).getError().getMessage());
        assertEquals(CustomEntityErrorType.NO_RECORD_DATA_ROW.getType(),
                formService.removeDataRow(form("author.password", "pw"), alias, -1L).getError().getMessage());
    }
}
