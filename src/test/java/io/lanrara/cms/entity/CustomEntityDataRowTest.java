/*
 * Tests data rows of custom-entity boards through CustomEntityService. It covers creating and
 * updating a row from a DataRowDTO, keeping attributes and media set outside the service, and soft
 * deletion. It also checks how counts, id lookups and page queries treat archived and hidden rows,
 * filters, paging and sort. Each test builds its own board with string fields color and size, and
 * signs a customer in or out; signOut runs after each test. Where a test needs state the service
 * does not set, rows are changed directly inside a transaction.
 */
package io.lanrara.cms.entity;

import static io.lanrara.cms.entity.CustomEntityFixtures.field;
import static io.lanrara.cms.entity.CustomEntityFixtures.openBoard;
import static io.lanrara.cms.entity.CustomEntityFixtures.row;
import static io.lanrara.cms.entity.CustomEntityFixtures.signIn;
import static io.lanrara.cms.entity.CustomEntityFixtures.signOut;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.entity.dao.CustomEntityDao;
import io.lanrara.cms.entity.domain.CustomEntityImpl;
import io.lanrara.cms.entity.domain.DataRow;
import io.lanrara.cms.entity.domain.DataRowAttributeImpl;
import io.lanrara.cms.entity.domain.DataRowImpl;
import io.lanrara.cms.entity.domain.DataRowMediaXrefImpl;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.cms.entity.service.type.CustomEntityErrorType;
import io.lanrara.common.web.response.Paging;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.media.domain.MediaImpl;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = CmsApplication.class)
class CustomEntityDataRowTest {

    @Resource(name = "rcmCustomEntityService")
    CustomEntityService service;

    @Resource(name = "rcmTransactionManager")
    PlatformTransactionManager transactionManager;

    @Resource(name = "rcmCustomEntityDao")
    CustomEntityDao customEntityDao;

    @AfterEach
    void signOutCustomer() {
        signOut();
    }

    /**
     * Saves a board with two string fields and reloads it by alias as the DTO that saveDataRow
     * takes.
     */
    CustomEntityDTO board(String alias) throws CustomEntityException {
        CustomEntityImpl board = openBoard(alias);
        field(board, "color", SupportedFieldType.STRING);
        field(board, "size", SupportedFieldType.STRING);
        service.save(board);
        return service.getCustomEntityDTOByAlias(alias, new Paging());
    }

    /** Changes a stored row as the admin would, outside the service's save. */
    void changeRow(Long id, Consumer<DataRowImpl> change) {
        // The row is loaded and changed inside one transaction, so the change is written when it
        // commits, as the later reads show.
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> change.accept((DataRowImpl) service.findDataRowById(id)));
    }

    /**
     * Builds a Paging from request parameters given as name/value pairs, e.g. paging("page", "2",
     * "size", "1") adds page=2 and size=1. The number of arguments must be even.
     */
    static Paging paging(String... parameters) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        for (int i = 0; i < parameters.length; i += 2) {
            request.addParameter(parameters[i], parameters[i + 1]);
        }
        return new Paging(request);
    }

    /**
     * Reduces rows to their titles so their order can be compared as a list.
     */
    static List<String> titles(List<DataRow> rows) {
        return rows.stream().map(DataRow::getTitle).collect(Collectors.toList());
    }

    @Test
    void createsUpdatesFindsAndSoftDeletesARow() throws Exception {
        CustomEntityDTO board = board("ent-row");
        signIn(7001L);
        DataRowDTO created = service.saveDataRow(board, row("First", null, "custom|color", "red")).getDataRows().get(0);
        // The created row records customer 7001 and an author marked as logged in.
        assertEquals(List.of("First", "red", 7001L, "writer of First", true), List.of(created.getFieldValue("title"),
                created.getFieldValue("custom|color"), created.getCustomerId(), created.getAuthor().getName(), created.getAuthor().isLogin()));
        Long id = created.getId();
        // Attributes, media and an update count of 2 are set without the service, to check that a
        // later update keeps them and counts on from 2.
        changeRow(id, row -> {
            DataRowAttributeImpl badge = new DataRowAttributeImpl();
            badge.setName("badge");
            badge.setValue("new");
            badge.setDataRow(row);
            row.getDataRowAttributes().put("badge", badge);
            MediaImpl media = new MediaImpl();
            media.setUrl("/img/first.png");
            DataRowMediaXrefImpl primary = new DataRowMediaXrefImpl();
            primary.setKey("primary");
            primary.setMedia(media);
            primary.setDataRow(row);
            row.getDataRowMediaXrefs().put("primary", primary);
            row.setUpdateTimes(2);
        });

        // The update DTO carries only the id and two fields; the title is not sent.
        DataRowDTO changes = new DataRowDTO().withId(id);
        changes.addField(new FieldDTO().withName("custom|color").withValue("blue"));
        changes.addField(new FieldDTO().withName("custom|size").withValue("L"));
        DataRowDTO updated = service.saveDataRow(board, changes).getDataRows().get(0);
        // The title survives, color is replaced, size is added, and updateTimes goes from 2 to 3.
        assertEquals(List.of(id, "First", "blue", "L", "writer of First", 3), List.of(updated.getId(), updated.getFieldValue("title"),
                updated.getFieldValue("custom|color"), updated.getFieldValue("custom|size"), updated.getAuthor().getName(), updated.getUpdateTimes()));
        assertEquals(Map.of("badge", "new"), updated.getAttributes());
        assertEquals("/img/first.png", updated.getMedia().get("primary").getUrl());
        // Field names carry a "custom|" prefix in the DTO, but the stored fields are keyed without
        // it.
        assertEquals(Map.of("color", "blue", "size", "L"), service.findDataRowByIdWithRefresh(id).getFields());
        // A row loaded outside any transaction is saved through the DAO in a new one, and the
        // refreshed read shows the detached change was written.
        DataRow detached = service.findDataRowById(id);
        detached.setTags("edited");
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> customEntityDao.save(detached));
        assertEquals("edited", service.findDataRowByIdWithRefresh(id).getTags());

        // Removal is soft: the row is still found, archived, with its title intact.
        service.removeDataRow(id);
        DataRow removed = service.findDataRowById(id);
        assertTrue(removed.isArchived());
        assertEquals("First", removed.getTitle());
        // The unknown id -1 raises CustomEntityException with NO_RECORD_DATA_ROW, both on removal
        // and on an update DTO carrying that id.
        assertEquals(CustomEntityErrorType.NO_RECORD_DATA_ROW,
                assertThrows(CustomEntityException.class, () -> service.removeDataRow(-1L)).getCustomEntityErrorType());
        assertEquals(CustomEntityErrorType.NO_RECORD_DATA_ROW, assertThrows(CustomEntityException.class,
                () -> service.saveDataRow(board, new DataRowDTO().withId(-1L))).getCustomEntityErrorType());
    }

    @Test
    void countsIdsAndPagesLeaveOutRemovedRowsWhenActiveAndHiddenRowsAlways() throws Exception {
        CustomEntityDTO board = board("ent-rows");
        Long boardId = board.getId();
        signIn(7002L);
        // Apple and Cherry belong to customer 7002, and Banana is saved after signOut and then
        // removed. Hidden is saved hidden, so active rows are Apple and Cherry, and all rows add
        // Banana.
        Long apple = service.saveDataRow(board, row("Apple", null, "custom|color", "red", "custom|size", "S")).getDataRows().get(0).getId();
        Long cherry = service.saveDataRow(board, row("Cherry", null, "custom|color", "red")).getDataRows().get(0).getId();
        signOut();
        Long banana = service.saveDataRow(board, row("Banana", "pw", "custom|color", "yellow")).getDataRows().get(0).getId();
        service.saveDataRow(board, row("Hidden", null, "custom|color", "red").withHidden(true));
        service.removeDataRow(banana);

        // The active count (2) leaves out the removed Banana, while the all count (3) keeps it;
        // Hidden is in neither.
        assertEquals(List.of(2, 3), List.of(service.getActiveDataRowCount(boardId, new Paging()), service.getAllDataRowCount(boardId, new Paging())));
        // "search." parameters filter on a field, and ":LIKE" matches part of a value, so "nan"
        // finds Banana only.
        assertEquals(2, service.getActiveDataRowCount(boardId, paging("search.custom|color", "red")));
        assertEquals(1, service.getAllDataRowCount(boardId, paging("search.title:LIKE", "nan")));
        assertEquals(2, service.getDataRowCountPerCustomer(boardId, 7002L));

        // Id lookups take field filters and row-property filters as two separate maps. "Ban" finds
        // Banana among all rows but nothing among active ones.
        assertEquals(List.of(banana), service.getAllDataRowIds(boardId, null, Map.of("title", "Ban")));
        assertEquals(List.of(), service.getActiveDataRowIds(boardId, null, Map.of("title", "Ban")));
        // color=red combined with created.createdBy=7002 gives Cherry then Apple, with Hidden left
        // out.
        assertEquals(List.of(cherry, apple), service.getActiveDataRowIds(boardId, Map.of("color", "red"), Map.of("created.createdBy", "7002")));
        assertEquals(List.of(apple), service.getActiveDataRowIds(boardId, Map.of("color", "red", "size", "S"), null));

        // The default order is reverse creation: Cherry, saved after Apple, comes first.
        assertEquals(List.of("Cherry", "Apple"), titles(service.getActiveDataRows(boardId, new Paging(), false)));
        // Pages are counted from 1, so page 2 of size 1 is the second active row, Apple.
        assertEquals(List.of("Apple"), titles(service.getActiveDataRows(boardId, paging("page", "2", "size", "1"), false)));
        // "sort" takes "property,direction"; the next line, with no direction, comes back in
        // ascending creation order.
        assertEquals(List.of("Cherry", "Banana", "Apple"), titles(service.getAllDataRows(boardId, paging("sort", "title,desc"), false)));
        assertEquals(List.of("Apple", "Cherry", "Banana"), titles(service.getAllDataRows(boardId, paging("sort", "created.createdAt"), false)));
        // Priorities are set directly, and with the last argument true the rows come back by
        // ascending priority: Banana 1, Cherry 2, Apple 3.
        changeRow(apple, row -> row.setPriority(new BigDecimal(3)));
        changeRow(banana, row -> row.setPriority(BigDecimal.ONE));
        changeRow(cherry, row -> row.setPriority(new BigDecimal(2)));
        assertEquals(List.of("Banana", "Cherry", "Apple"), titles(service.getAllDataRows(boardId, new Paging(), true)));
    }
}
