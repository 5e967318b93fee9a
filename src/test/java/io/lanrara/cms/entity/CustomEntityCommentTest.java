/*
 * Tests comments (sub-entities) on custom-entity boards through the form service and the entity
 * service. It covers adding, editing and removing a comment with a guest password, and the error
 * types returned for a comment of another row, a missing row or comment, and a board that refuses
 * guests. It also checks the update and remove flags set for the signed-in customer when comments
 * are listed. Boards, rows, form data and sign-in come from the static helpers of
 * CustomEntityFormTest.
 */
package io.lanrara.cms.entity;

import static io.lanrara.cms.entity.CustomEntityFormTest.board;
import static io.lanrara.cms.entity.CustomEntityFormTest.form;
import static io.lanrara.cms.entity.CustomEntityFormTest.guestRow;
import static io.lanrara.cms.entity.CustomEntityFormTest.signIn;
import static org.junit.jupiter.api.Assertions.*;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.SubEntityImpl;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.service.CustomEntityFormService;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.common.web.response.Paging;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = CmsApplication.class)
class CustomEntityCommentTest {

    @Resource(name = "rcmCustomEntityFormService")
    CustomEntityFormService formService;

    @Resource(name = "rcmCustomEntityService")
    CustomEntityService customEntityService;

    /**
     * The customer resolver is shared by all tests, so clearing it stops a signed-in customer from
     * one test leaking into the next.
     */
    @AfterEach
    void clear() {
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(null);
    }

    @Test
    void addsUpdatesAndRemovesCommentFromForm() {
        String alias = board(customEntityService, "ALL", "ALL", null);
        DataRowDTO row = guestRow(formService, alias);

        // The "author.name" and "author.password" keys give the guest author's name and password,
        // and the same password is sent again with the later update and removal.
        SubEntityDTO added = formService.saveComment(form("title", "Re", "content", "Nice", "tags", "x",
                "author.name", "Guest", "author.password", "pw"), alias, row.getId(), null);
        // The message supplier runs only on failure, so the service's own error message shows up
        // in the test report.
        assertFalse(added.getError().isError(), () -> added.getError().getMessage());
        assertNotNull(added.getId());
        assertEquals("Nice", added.getContent());
        assertEquals("Guest", added.getAuthor().getName());
        // Reloading the stored comment confirms it is linked to the row whose id was passed, not
        // just echoed back in the DTO.
        assertEquals(row.getId(), customEntityService.findSubEntityById(added.getId()).getDataRow().getId());

        // Passing the comment id as the last argument makes this an update, and only content and
        // password are sent.
        SubEntityDTO updated = formService.saveComment(form("content", "Better", "author.password", "pw"), alias, row.getId(), added.getId());
        assertEquals(added.getId(), updated.getId());
        assertEquals("Better", updated.getContent());
        // The title set when adding survives an update that omits it, so fields absent from the
        // form keep their stored values.
        assertEquals("Re", customEntityService.findSubEntityById(added.getId()).getTitle());
        assertEquals(1, customEntityService.getSubEntityCount(row.getId(), new Paging()));
        // The comment is changed outside the form service and saved through saveSubEntity
        // directly. The reload shows the change was written even though the entity came from an
        // earlier lookup.
        SubEntity detached = customEntityService.findSubEntityById(added.getId());
        detached.setTags("edited");
        customEntityService.saveSubEntity(detached);
        assertEquals("edited", customEntityService.findSubEntityById(added.getId()).getTags());

        SubEntityDTO removed = formService.removeComment(form("author.password", "pw"), alias, row.getId(), added.getId());
        assertFalse(removed.getError().isError(), () -> removed.getError().getMessage());
        // After removal the lookup returns null, so comments are deleted outright, unlike data
        // rows, which CustomEntityDataRowTest shows are only archived.
        assertNull(customEntityService.findSubEntityById(added.getId()));
    }

    @Test
    void commentErrors() {
        String alias = board(customEntityService, "ALL", "ALL", null);
        DataRowDTO row = guestRow(formService, alias);
        DataRowDTO other = guestRow(formService, alias);
        // This comment belongs to other, not row, which sets up the mismatch errors below.
        SubEntityDTO comment = formService.saveComment(form("content", "c"), alias, other.getId(), null);

        // Editing or removing a comment through a row it does not belong to is reported as
        // BAD_REQUEST in the error message.
        assertEquals(CustomEntityErrorType.BAD_REQUEST.getType(),
                formService.saveComment(form("content", "x"), alias, row.getId(), comment.getId()).getError().getMessage());
        assertEquals(CustomEntityErrorType.BAD_REQUEST.getType(),
                formService.removeComment(form(), alias, row.getId(), comment.getId()).getError().getMessage());
        // An unknown comment id, -1, gives NO_RECORD_DATA_ROW, the same type as an unknown row id
        // for a new comment.
        assertEquals(CustomEntityErrorType.NO_RECORD_DATA_ROW.getType(),
                formService.removeComment(form(), alias, row.getId(), -1L).getError().getMessage());
        assertEquals(CustomEntityErrorType.NO_RECORD_DATA_ROW.getType(),
                formService.saveComment(form("content", "x"), alias, -1L, null).getError().getMessage());
        // None of the failed calls changed the stored comment.
        assertEquals("c", customEntityService.findSubEntityById(comment.getId()).getContent());

        // On this second board, built with "LOGGED_IN", a guest comment fails with
        // NO_AUTH_TO_CREATE and nothing is stored.
        String members = board(customEntityService, "ALL", "LOGGED_IN", null);
        DataRowDTO memberRow = guestRow(formService, members);
        SubEntityDTO noAuth = formService.saveComment(form("content", "x"), members, memberRow.getId(), null);
        assertEquals(CustomEntityErrorType.NO_AUTH_TO_CREATE.getType(), noAuth.getError().getMessage());
        assertEquals(0, customEntityService.getSubEntityCount(memberRow.getId(), new Paging()));
    }

    @Test
    void subEntitiesThroughServiceWithAuthFlags() throws Exception {
        String alias = board(customEntityService, "ALL", "ALL", null);
        DataRowDTO row = guestRow(formService, alias);
        // mine is saved after signIn and guest after the customer is cleared. The per-customer
        // count of 1 below shows that only mine is credited to the writer.
        CustomerImpl writer = signIn();
        SubEntity mine = save(row.getId(), "mine");
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(null);
        SubEntity guest = save(row.getId(), "guest");

        assertEquals(2, customEntityService.getSubEntityCount(row.getId(), new Paging()));
        assertEquals(1, customEntityService.getSubEntityCountPerCustomer(row.getId(), writer.getId()));
        // The listing puts the later-saved guest comment ahead of mine.
        assertEquals(List.of(guest.getId(), mine.getId()), customEntityService.getSubEntities(alias, row.getId(), new Paging())
                .stream().map(SubEntity::getId).collect(Collectors.toList()));
        // Listing under a different alias gives nothing, so the alias has to match the row's
        // board.
        assertTrue(customEntityService.getSubEntities(alias + "-other", row.getId(), new Paging()).isEmpty());

        // With the writer signed in again, the DTO flags are computed for that customer.
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(writer);
        Paging paging = new Paging();
        // The Paging passed in is filled in by the call, and its total count becomes 2.
        List<SubEntityDTO> dtos = customEntityService.getSubEntityDTOs(alias, row.getId(), paging);
        assertEquals(2, paging.getTotalCount());
        assertEquals("guest", dtos.get(0).getContent());
        // The guest comment has no flag set for the writer, while the writer's own comment gets
        // both.
        assertFalse(dtos.get(0).isAbleUpdate() || dtos.get(0).isAbleRemove());
        assertEquals(writer.getId(), dtos.get(1).getCustomerId());
        assertTrue(dtos.get(1).isAbleUpdate() && dtos.get(1).isAbleRemove());

        // While signed in, the writer removes their own comment with an empty form, so no password
        // is needed.
        assertFalse(formService.removeComment(form(), alias, row.getId(), mine.getId()).getError().isError());
        assertNull(customEntityService.findSubEntityById(mine.getId()));
        assertEquals(1, customEntityService.getSubEntityCount(row.getId(), new Paging()));
    }

    /**
     * Builds a comment for the row and saves it through the entity service, bypassing the form
     * service. The customer recorded is whoever the resolver holds at that moment.
     */
    private SubEntity save(Long dataRowId, String content) {
        SubEntity subEntity = new SubEntityImpl();
        subEntity.setDataRow(customEntityService.findDataRowById(dataRowId));
        subEntity.setContent(content);
        return customEntityService.saveSubEntity(subEntity);
    }
}
