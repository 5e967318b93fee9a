/*
 * Checks the list and view results of the custom entity service, and the permission flags they
 * give anonymous visitors and signed-in customers under each kind of board auth type and create,
 * update and comment limit. Boards are built with the shared fixtures and saved together with one
 * row owned by a fixed customer id. The flags helper signs a visitor in, reads both the list and
 * the view, and folds the flags into one string, so each case is a single comparison. Signing out
 * after each test keeps the resolver clear.
 */
package io.lanrara.cms.entity;

import static io.lanrara.cms.entity.CustomEntityFixtures.board;
import static io.lanrara.cms.entity.CustomEntityFixtures.field;
import static io.lanrara.cms.entity.CustomEntityFixtures.row;
import static io.lanrara.cms.entity.CustomEntityFixtures.signIn;
import static io.lanrara.cms.entity.CustomEntityFixtures.signOut;
import static io.lanrara.cms.entity.CustomEntityFixtures.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.entity.domain.CustomEntityImpl;
import io.lanrara.cms.entity.domain.DataRowImpl;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.SubEntityImpl;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.common.web.response.Paging;

import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = CmsApplication.class)
class CustomEntityListViewTest {

    /**
     * The owner and a second customer use fixed ids. They are only set on the resolver and never
     * saved as customers.
     */
    static final long OWNER = 8001L;
    static final long OTHER = 8002L;

    @Resource(name = "rcmCustomEntityService")
    CustomEntityService service;

    /**
     * Used to change a stored row directly inside a transaction when the service offers no way to
     * do it.
     */
    @Resource(name = "rcmTransactionManager")
    PlatformTransactionManager transactionManager;

    @AfterEach
    void signOutCustomer() {
        signOut();
    }

    /** Saves the board and one row written by the signed-in OWNER; gives the row's id. */
    Long boardWithOwnersRow(CustomEntityImpl board) throws CustomEntityException {
        // The board is saved first, then the row is written while OWNER is signed in, so the row's
        // customer is OWNER. Signing out before returning leaves later calls anonymous.
        service.save(board);
        signIn(OWNER);
        // getCustomEntityDTOByAlias gives the board with no rows, and saveDataRow stores the row
        // against it.
        Long id = service.saveDataRow(service.getCustomEntityDTOByAlias(board.getAlias(), new Paging()), row("Owned", null))
                .getDataRows().get(0).getId();
        signOut();
        return id;
    }

    /** The flags the list and the view give to a visitor (null: anonymous). */
    String flags(String alias, Long rowId, Long visitor) {
        // A null visitor skips signIn, and the previous signOut keeps the call anonymous.
        if (visitor != null) {
            signIn(visitor);
        }
        CustomEntityDTO list = service.getList(alias, new Paging());
        DataRowDTO row = service.getView(alias, rowId, new Paging()).getDataRows().get(0);
        signOut();
        // list and create come from the list, view from the list's first row, and update, remove
        // and comment from the viewed row. On a board with two rows the first listed row can
        // differ from the viewed one.
        return "list=" + list.isAbleViewList() + " create=" + list.isAbleCreate() + " view=" + list.getDataRows().get(0).isAbleView()
                + " update=" + row.isAbleUpdate() + " remove=" + row.isAbleRemove() + " comment=" + row.isAbleComment();
    }

    @Test
    void listAndViewGiveTheRowsAndTheFlagsOfAnAnonymousVisitorAndOfASignedInCustomer() throws Exception {
        // Listing is open, viewing and update/remove belong to the owner, and create and comment
        // need a signed-in customer.
        CustomEntityImpl board = board("ent-lv", "ALL", "OWNED", "LOGGED_IN", "OWNED", "OWNED", "LOGGED_IN");
        field(board, "color", SupportedFieldType.STRING);
        Long owned = boardWithOwnersRow(board);
        CustomEntityDTO dto = service.getCustomEntityDTOByAlias("ent-lv", new Paging());
        // Looking a board up by alias gives its config, with no rows, which is the form used for
        // saving.
        assertTrue(dto.getDataRows().isEmpty());
        assertEquals("ent-lv board", dto.getConfigDTO().getName());
        // Saved anonymously, with password "secret" and the custom color "red".
        Long guests = service.saveDataRow(dto, row("Guest", "secret", "custom|color", "red")).getDataRows().get(0).getId();

        CustomEntityDTO anonymous = service.getList("ent-lv", new Paging());
        // The Guest row was saved after the Owned row and is listed first.
        assertEquals(List.of("Guest", "Owned"), titles(anonymous.getDataRows()));
        // Reads, in order: no error, two rows in both the total and the paging total, list open
        // (ALL), create closed to anonymous (LOGGED_IN), not signed in, and the Owned row not
        // viewable by anonymous (OWNED).
        assertEquals(List.of(false, 2, 2, true, false, false, false), List.of(anonymous.isError(), anonymous.getDataRowTotalCount(),
                anonymous.getPaging().getTotalCount(), anonymous.isAbleViewList(), anonymous.isAbleCreate(), anonymous.isLogin(),
                anonymous.getDataRows().get(1).isAbleView()));
        DataRowDTO guestRow = service.getView("ent-lv", guests, new Paging()).getDataRows().get(0);
        assertEquals("red", guestRow.getFieldValue("custom|color"));
        // Update and remove are open on the anonymous row because it has a password to check.
        // Comment stays closed to an anonymous visitor under LOGGED_IN.
        assertEquals(List.of(true, true, true, false), List.of(guestRow.isAbleUpdate(), guestRow.isAbleRemove(),
                guestRow.isPasswordRequired(), guestRow.isAbleComment()));

        signIn(OWNER);
        CustomEntityDTO owners = service.getListByUrl("/ent-lv", new Paging());
        // OWNER can create, but cannot view the Guest row at index 0 and can view their own Owned
        // row at index 1.
        assertEquals(List.of("ent-lv", OWNER, true, true, false, true), List.of(owners.getAlias(), owners.getCurrentCustomerId(),
                owners.isLogin(), owners.isAbleCreate(), owners.getDataRows().get(0).isAbleView(), owners.getDataRows().get(1).isAbleView()));
        CustomEntityDTO view = service.getView("ent-lv", owned, new Paging());
        assertEquals(List.of(1, "Owned"), List.of(view.getDataRows().size(), view.getDataRows().get(0).getFieldValue("title")));
        // Here view is false because the first listed row is the Guest row, which OWNER does not
        // own.
        assertEquals("list=true create=true view=false update=true remove=true comment=true", flags("ent-lv", owned, OWNER));
        // OTHER is signed in, so create and comment are open, but update and remove on OWNER's row
        // are closed.
        assertEquals("list=true create=true view=false update=false remove=false comment=true", flags("ent-lv", owned, OTHER));
    }

    @Test
    void unknownAliasUrlOrRowGivesTheNoRecordError() {
        assertEquals(List.of("error.custom.entity.no.record.custom.entity", 404),
                List.of(service.getList("ent-lv-unknown", new Paging()).getError().getMessage(), service.getList("ent-lv-unknown", new Paging()).getError().getStatus()));
        assertTrue(service.getListByUrl("/ent-lv-unknown", new Paging()).isError());
        // Unlike getList, this lookup throws, and the exception carries the no-record error type.
        assertEquals(CustomEntityErrorType.NO_RECORD_CUSTOM_ENTITY, assertThrows(CustomEntityException.class,
                () -> service.getCustomEntityDTOByAlias("ent-lv-unknown", new Paging())).getCustomEntityErrorType());
        service.save(board("ent-lv-empty", "ALL", "ALL", "ALL", "OWNED", "OWNED", "ALL"));
        CustomEntityDTO noRow = service.getView("ent-lv-empty", -1L, new Paging());
        assertEquals(List.of("error.custom.entity.no.record.data.row", 404), List.of(noRow.getError().getMessage(), noRow.getError().getStatus()));
        // The error result for a missing row carries no board alias.
        assertNull(noRow.getAlias());
    }

    @Test
    void flagsFollowTheAuthTypesOfTheBoard() throws Exception {
        Long open = boardWithOwnersRow(board("ent-auth-open", "ALL", "ALL", "ALL", "OWNED", "OWNED", "ALL"));
        // Anonymous visitors cannot update or remove the owner's row, because it has no password.
        assertEquals("list=true create=true view=true update=false remove=false comment=true", flags("ent-auth-open", open, null));
        assertEquals("list=true create=true view=true update=true remove=true comment=true", flags("ent-auth-open", open, OWNER));

        Long closed = boardWithOwnersRow(board("ent-auth-closed", "NOT_PERMITTED", "NOT_PERMITTED", "NOT_PERMITTED", "NOT_PERMITTED", "NOT_PERMITTED", "NOT_PERMITTED"));
        // NOT_PERMITTED closes every action, even to the row's owner.
        assertEquals("list=false create=false view=false update=false remove=false comment=false", flags("ent-auth-closed", closed, OWNER));

        Long members = boardWithOwnersRow(board("ent-auth-members", "LOGGED_IN", "LOGGED_IN", "ADMIN_ONLY", "OWNED", "NOT_PERMITTED", "ADMIN_ONLY"));
        // Everything is closed to anonymous visitors here, even ADMIN_ONLY and NOT_PERMITTED
        // actions that a sign-in would not open either.
        assertEquals("list=false create=false view=false update=false remove=false comment=false", flags("ent-auth-members", members, null));
        // A signed-in non-owner may list and view, but not create (ADMIN_ONLY), update (OWNED),
        // remove (NOT_PERMITTED) or comment (ADMIN_ONLY).
        assertEquals("list=true create=false view=true update=false remove=false comment=false", flags("ent-auth-members", members, OTHER));

        Long listOnly = boardWithOwnersRow(board("ent-auth-list", "LIST_ONLY", "PASSWORD", "LOGGED_IN", "OWNED", "OWNED", "LOGGED_IN"));
        // LIST_ONLY opens the list to anonymous visitors, but PASSWORD viewing stays closed on a
        // row that has no password.
        assertEquals("list=true create=false view=false update=false remove=false comment=false", flags("ent-auth-list", listOnly, null));

        CustomEntityImpl restricted = board("ent-auth-times", "OWNED", "OWNED", "ALL", "OWNED", "OWNED", "ALL");
        restricted.setRestrictCreateTimes(1);
        restricted.setRestrictUpdateTimes(1);
        Long limited = boardWithOwnersRow(restricted);
        // Runs inside a transaction so the change to the loaded row is saved when it commits. That
        // marks the row as already updated once, reaching the update limit of 1.
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> ((DataRowImpl) service.findDataRowById(limited)).setUpdateTimes(1));
        // Anonymous visitors still get the list and comment here, while create is closed.
        assertEquals("list=true create=false view=false update=false remove=false comment=true", flags("ent-auth-times", limited, null));
        // OWNER has used the one allowed create and the one allowed update, so both are closed
        // while view and remove stay open.
        assertEquals("list=true create=false view=true update=false remove=true comment=true", flags("ent-auth-times", limited, OWNER));
        // OTHER has created nothing, so create is open, but view, update and remove stay with the
        // owner.
        assertEquals("list=true create=true view=false update=false remove=false comment=true", flags("ent-auth-times", limited, OTHER));

        CustomEntityImpl counted = board("ent-auth-counts", "ALL", "ALL", "LOGGED_IN", "OWNED", "OWNED", "ALL");
        // A create limit of 0 does not close create: both OTHER and OWNER, who already has a row,
        // keep it below.
        counted.setRestrictCreateTimes(0);
        counted.setRestrictCommentTimes(1);
        Long commented = boardWithOwnersRow(counted);
        signIn(OTHER);
        SubEntity comment = new SubEntityImpl();
        comment.setDataRow(service.findDataRowById(commented));
        // OTHER, signed in, adds one comment to the owner's row, reaching the comment limit of 1
        // for OTHER.
        service.saveSubEntity(comment);
        assertEquals("list=true create=true view=true update=false remove=false comment=false", flags("ent-auth-counts", commented, OTHER));
        // OWNER has not commented, so comment stays open for them.
        assertEquals("list=true create=true view=true update=true remove=true comment=true", flags("ent-auth-counts", commented, OWNER));
    }

    @Test
    void aRowUpdatedAsOftenAsTheBoardAllowsCanNotBeUpdatedAgain() throws Exception {
        CustomEntityImpl board = board("ent-auth-update", "ALL", "ALL", "ALL", "OWNED", "OWNED", "ALL");
        board.setRestrictUpdateTimes(1);
        Long id = boardWithOwnersRow(board);
        assertEquals("list=true create=true view=true update=true remove=true comment=true", flags("ent-auth-update", id, OWNER));
        signIn(OWNER);
        // Saving with the row id updates it, bringing its update count to the board's limit of 1,
        // after which update closes while remove stays open.
        service.saveDataRow(service.getCustomEntityDTOByAlias("ent-auth-update", new Paging()), row("Changed", null).withId(id));
        assertEquals("list=true create=true view=true update=false remove=true comment=true", flags("ent-auth-update", id, OWNER));
    }
}
