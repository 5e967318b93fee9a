/*
 * Tests the custom field service against fields, enumerations and customers saved in the running
 * application. The tests cover type lookups resolved through a ceiling entity, the per-entity
 * cache of property names, turning stored values into enumeration displays or looked-up entities,
 * and search values built from customer attributes. Entities are saved through a helper that wraps
 * each save in its own transaction. Assertions mostly use contains rather than equality, because
 * fields saved by other tests on the same types stay in the store.
 */
package io.lanrara.cms.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.field.domain.CustomField;
import io.lanrara.cms.field.domain.CustomFieldImpl;
import io.lanrara.cms.field.domain.dto.CachedContext;
import io.lanrara.cms.field.domain.dto.CustomFieldSearchContext;
import io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType;
import io.lanrara.cms.field.service.CustomFieldService;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.type.SearchConditionType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationImpl;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValue;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValueImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.domain.CustomerAttributeImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = CmsApplication.class)
class CustomFieldServiceTest {

    /**
     * Target entities are given as class names. The rest of the file treats the Customer and Page
     * names as ceiling entities.
     */
    static final String CUSTOMER = "org.dalnovan.profile.core.domain.Customer";
    static final String PAGE = "org.dalnovan.cms.page.domain.Page";

    @Resource(name = "rcmCustomFieldService")
    CustomFieldService service;

    @Resource(name = "platformEntityManager")
    PlatformEntityManager em;

    @Resource(name = "rcmTransactionManager")
    PlatformTransactionManager transactionManager;

    <T> T store(T entity) {
        // Each save commits in its own transaction, so the service sees the entity at once. The
        // result is used as the stored entity with its id.
        return new TransactionTemplate(transactionManager).execute(status -> em.save(entity, true));
    }

    CustomFieldImpl field(String target, String name, String fieldType, Boolean showRuleBuilder) {
        CustomFieldImpl field = new CustomFieldImpl();
        field.setTargetEntity(target);
        field.setName(name);
        field.setFieldType(fieldType);
        field.setShowRuleBuilder(showRuleBuilder);
        // The abbreviation is the name plus "-abbr", which is how fld-grade is found by
        // abbreviation below.
        field.setAbbreviation(name + "-abbr");
        return field;
    }

    CustomField storeField(String target, String name) {
        return store(field(target, name, "STRING", false));
    }

    Customer customer(String username, String attribute, String value) {
        CustomerImpl customer = new CustomerImpl();
        customer.setUsername(username);
        CustomerAttribute attr = new CustomerAttributeImpl();
        attr.setName(attribute);
        attr.setValue(value);
        attr.setCustomer(customer);
        // The attribute is keyed by its own name and linked back to the customer, then saved
        // together with the customer.
        customer.getCustomerAttributes().put(attribute, attr);
        return store(customer);
    }

    static List<String> names(List<CustomField> fields) {
        return fields.stream().map(CustomField::getName).collect(Collectors.toList());
    }

    List<String> search(String key, SearchConditionType condition, List<String> values) throws Exception {
        // Every search here targets customers, with the given key, condition and filter values.
        return service.getCustomFieldSearchValues(CustomFieldSearchContext.builder()
                .customFieldTargetEntityType(CustomFieldTargetEntityType.CUSTOMER).searchConditionType(condition)
                .propertyKey(key).filterValues(values).build());
    }

    @Test
    void givesAndFindsTheStoredCustomFieldsOfAType() {
        CustomField grade = store(field(CUSTOMER, "fld-grade", "STRING", true));
        storeField(CUSTOMER, "fld-nick");
        storeField(PAGE, "fld-banner");

        List<String> fields = names(service.getCustomFields(CUSTOMER));
        // Only the CUSTOMER fields are expected, and the PAGE field must not leak in.
        assertTrue(fields.containsAll(List.of("fld-grade", "fld-nick")));
        assertFalse(fields.contains("fld-banner"));
        // Only fld-grade was stored with showRuleBuilder true.
        List<String> ruleFields = names(service.getShowRuleBuilderCustomFields(CUSTOMER));
        assertTrue(ruleFields.contains("fld-grade"));
        assertFalse(ruleFields.contains("fld-nick"));
        assertEquals(grade.getId(), service.findCustomField(CUSTOMER, "fld-grade").getId());
        assertEquals("fld-grade", service.findCustomFieldById(grade.getId()).getName());
        assertEquals("fld-grade", service.findCustomFieldByAbbreviation("fld-grade-abbr").getName());
        assertTrue(service.isCustomField(CUSTOMER, "fld-nick"));
        assertFalse(service.isCustomField(CUSTOMER, "fld-banner"));
    }

    @Test
    void typesAreReadFromTheMappedEntitiesBelowTheCeiling() {
        storeField(CUSTOMER, "fld-below-customer");
        storeField(PAGE, "fld-below-page");

        // an implementation class stands for its ceiling entity
        assertTrue(names(service.getCustomFields(CUSTOMER + "Impl")).contains("fld-below-customer"));
        assertEquals("fld-below-customer", service.findCustomField(CUSTOMER + "Impl", "fld-below-customer").getName());
        // a ceiling above both entities gives the fields of both
        assertTrue(names(service.getCustomFields("java.io.Serializable")).containsAll(List.of("fld-below-customer", "fld-below-page")));
        // unknown class, mapped entity that takes no custom fields, unknown field
        assertNull(service.getCustomFields("no.such.Type"));
        // The custom field class is itself a mapped entity, but one that takes no custom fields,
        // so the result is null as well.
        assertNull(service.getShowRuleBuilderCustomFields(CustomFieldImpl.class.getName()));
        assertNull(service.findCustomField(CUSTOMER, "fld-below-none"));
    }

    @Test
    void propertyNamesAreCachedPerCeilingEntity() {
        storeField(PAGE, "fld-cache-a");
        // Evicting first forces the next read to build the PAGE names afresh, including
        // fld-cache-a.
        CachedContext.evict(PAGE);
        assertTrue(Arrays.asList(service.getCustomFieldPropertyNames(PAGE)).contains("fld-cache-a"));

        storeField(PAGE, "fld-cache-b");
        // fld-cache-b was stored after the names were cached, and the Impl class shares the cache
        // entry of its ceiling, so the name is missing.
        assertFalse(Arrays.asList(service.getCustomFieldPropertyNames(PAGE + "Impl")).contains("fld-cache-b"));
        // isCustomField also reads the cached names and so misses fld-cache-b.
        assertFalse(service.isCustomField(PAGE, "fld-cache-b"));

        CachedContext.evict(PAGE);
        // After eviction the names are rebuilt and fld-cache-b is found.
        assertTrue(service.isCustomField(PAGE, "fld-cache-b"));
    }

    @Test
    void extractsEnumerationDisplayLookedUpEntityOrTheValue() {
        DataDrivenEnumerationImpl colors = new DataDrivenEnumerationImpl();
        colors.setKey("fld-colors");
        DataDrivenEnumerationValue red = new DataDrivenEnumerationValueImpl();
        red.setKey("R");
        red.setDisplay("Red");
        red.setType(colors);
        // The value is linked to the enumeration both ways and saved with it, and the enumeration
        // is saved before the field that refers to it.
        colors.getEnumValues().add(red);
        CustomFieldImpl color = field(CUSTOMER, "fld-color", "DATA_DRIVEN_ENUMERATION", false);
        color.setDataDrivenEnumeration(store(colors));
        store(color);
        Customer kim = customer("fld-kim", "fld-any", "x");
        store(field(CUSTOMER, "fld-friend", "CUSTOMER_LOOKUP", false));

        // The stored key "R" is turned into the display "Red" of the matching enumeration value.
        assertEquals("Red", service.extractCustomFieldValue(service.findCustomField(CUSTOMER, "fld-color"), "fld-color", "R"));
        // For a customer lookup, the id given as a string is turned into the stored customer
        // entity.
        Object friend = service.extractCustomFieldValue(service.findCustomField(CUSTOMER, "fld-friend"), "fld-friend", String.valueOf(kim.getId()));
        assertEquals("fld-kim", ((Customer) friend).getUsername());
        assertEquals("plain", service.extractCustomFieldValue(storeField(CUSTOMER, "fld-plain"), "fld-plain", "plain"));
    }

    @Test
    void extractionFallsBackToTheValue() {
        DataDrivenEnumerationImpl sizes = new DataDrivenEnumerationImpl();
        sizes.setKey("fld-sizes");
        CustomFieldImpl size = field(CUSTOMER, "fld-size", "DATA_DRIVEN_ENUMERATION", false);
        // This enumeration is never saved and has no values.
        size.setDataDrivenEnumeration(sizes);

        assertEquals("XL", service.extractCustomFieldValue(size, "fld-size", "XL"));   // key not in the enumeration
        assertEquals("abc", service.extractCustomFieldValue(field(CUSTOMER, "f", "CUSTOMER_LOOKUP", false), "f", "abc"));   // not an id
        assertEquals("7", service.extractCustomFieldValue(field(CUSTOMER, "f", "PRODUCT_LOOKUP", false), "f", "7"));   // no such class here
        assertEquals("7", service.extractCustomFieldValue(field(CUSTOMER, "f", "ASSET_LOOKUP", false), "f", "7"));
        // With no field config at all, the value is returned unchanged.
        assertEquals("7", service.extractCustomFieldValue(null, "f", "7"));
    }

    @Test
    void searchValuesAreTheIdsOfTheEntitiesWhoseAttributeMatches() throws Exception {
        Customer gold = customer("fld-search-1", "fld-level", "gold");
        customer("fld-search-2", "fld-level", "silver");

        // Only the customer whose fld-level is "gold" matches, and the result holds that
        // customer's id as a string.
        assertEquals(List.of(String.valueOf(gold.getId())), search("fld-level", SearchConditionType.EQUALS, List.of("gold")));
    }

    @Test
    void searchValuesOfConditionsAndOfNoMatch() throws Exception {
        Customer a = customer("fld-cond-1", "fld-tier", "10");
        Customer b = customer("fld-cond-2", "fld-tier", "20");
        Customer zero = customer("fld-cond-3", "fld-tier", "0");

        // IN matches both customers. Their order is not fixed, so the results are compared as
        // sets.
        assertEquals(Set.of(String.valueOf(a.getId()), String.valueOf(b.getId())),
                new HashSet<>(search("fld-tier", SearchConditionType.IN, List.of("10", "20"))));
        assertEquals(List.of(String.valueOf(zero.getId())), search("fld-tier", SearchConditionType.EQUALS, null));   // no value: "0"
        // When nothing matches, the result is the single value "0", not an empty list.
        assertEquals(List.of("0"), search("fld-tier", SearchConditionType.EQUALS, List.of("99")));
        // the page has no attribute entity here
        assertThrows(IllegalArgumentException.class, () -> service.getCustomFieldSearchValues(CustomFieldSearchContext.builder()
                .customFieldTargetEntityType(CustomFieldTargetEntityType.PAGE).searchConditionType(SearchConditionType.EQUALS)
                .propertyKey("fld-tier").build()));
    }
}
