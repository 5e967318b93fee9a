/*
 * Builds board definitions, field configs and new-row form data for the custom entity tests, and
 * sets or clears the signed-in customer on the shared request customer resolver. A test builds a
 * board, attaches fields to it, saves it through the service, then saves rows made by row while a
 * customer set by signIn is current. The customer stays set until signOut, so tests call it after
 * each case.
 */
package io.lanrara.cms.entity;

import io.lanrara.cms.entity.domain.Author;
import io.lanrara.cms.entity.domain.CustomEntityImpl;
import io.lanrara.cms.entity.domain.FieldConfigImpl;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.FieldDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;

/**
 * Definitions, rows and signed-in customers for the custom entity tests.
 */
final class CustomEntityFixtures {

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private CustomEntityFixtures() {
    }

    /** A board whose auth types are, in order: view list, view, create, update, remove, comment. */
    static CustomEntityImpl board(String alias, String... authTypes) {
        // Reads exactly six auth types by index, so passing fewer throws
        // ArrayIndexOutOfBoundsException. The url is "/" plus the alias, so "ent-lv" is found by
        // getListByUrl("/ent-lv"), and the name is the alias plus " board".
        CustomEntityImpl board = new CustomEntityImpl();
        board.setAlias(alias);
        board.setName(alias + " board");
        board.setUrl("/" + alias);
        board.setViewListAuthType(authTypes[0]);
        board.setViewAuthType(authTypes[1]);
        board.setCreateAuthType(authTypes[2]);
        board.setUpdateAuthType(authTypes[3]);
        board.setRemoveAuthType(authTypes[4]);
        board.setCommentAuthType(authTypes[5]);
        return board;
    }

    /**
     * Everyone may list, view, create and comment, but only the owner may update or remove.
     */
    static CustomEntityImpl openBoard(String alias) {
        return board(alias, "ALL", "ALL", "ALL", "OWNED", "OWNED", "ALL");
    }

    static FieldConfigImpl field(CustomEntityImpl board, String name, SupportedFieldType type) {
        FieldConfigImpl field = new FieldConfigImpl();
        field.setName(name);
        field.setFriendlyName(name);
        field.setFieldType(type);
        field.setCustomEntity(board);
        // Adds the field to the board's own list and points the field back at the board, so both
        // sides agree when the board is saved.
        board.getFieldConfigs().add(field);
        return field;
    }

    /** Form data of a new row: title, author password (null: none) and "name", "value" pairs of fields. */
    static DataRowDTO row(String title, String password, String... fields) {
        Author author = new Author();
        author.setName("writer of " + title);
        author.setPassword(password);
        DataRowDTO row = new DataRowDTO().withAuthor(author);
        row.addField(new FieldDTO().withName("title").withValue(title));
        // Reads fields as name, value pairs, so an odd count throws on the last name. The title is
        // always added first, ahead of these pairs.
        for (int i = 0; i < fields.length; i += 2) {
            row.addField(new FieldDTO().withName(fields[i]).withValue(fields[i + 1]));
        }
        return row;
    }

    static CustomerImpl signIn(long customerId) {
        CustomerImpl customer = new CustomerImpl();
        customer.setId(customerId);
        customer.setRegistered(true);
        // The customer stays current for every later service call in the thread until signOut
        // replaces it with null.
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(customer);
        return customer;
    }

    static void signOut() {
        BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().setCustomer(null);
    }

    static List<String> titles(List<DataRowDTO> rows) {
        // Keeps the order of the given rows, so a test can assert the order a list returned.
        return rows.stream().map(row -> row.getFieldValue("title")).collect(Collectors.toList());
    }
}
