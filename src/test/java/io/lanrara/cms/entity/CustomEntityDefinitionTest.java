/*
 * Tests board definitions in CustomEntityService. It saves a definition with field, page and
 * validation configs and finds it again by id, alias, URL and target entity type. It checks that
 * the ConfigDTO is built once and then served from the local cache. It also checks how a value of
 * a category foreign-key field is turned into the category's name. Boards come from
 * CustomEntityFixtures, and the category is persisted through the platform entity manager in its
 * own transaction.
 */
package io.lanrara.cms.entity;

import static io.lanrara.cms.entity.CustomEntityFixtures.board;
import static io.lanrara.cms.entity.CustomEntityFixtures.field;
import static io.lanrara.cms.entity.CustomEntityFixtures.openBoard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.entity.domain.CustomEntity;
import io.lanrara.cms.entity.domain.CustomEntityImpl;
import io.lanrara.cms.entity.domain.FieldConfig;
import io.lanrara.cms.entity.domain.FieldConfigImpl;
import io.lanrara.cms.entity.domain.PageConfigImpl;
import io.lanrara.cms.entity.domain.ValidationConfigImpl;
import io.lanrara.cms.entity.domain.dto.ConfigDTO;
import io.lanrara.cms.entity.domain.dto.FieldConfigDTO;
import io.lanrara.cms.entity.domain.type.CreateAuthType;
import io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType;
import io.lanrara.cms.entity.domain.type.ValidationType;
import io.lanrara.cms.entity.domain.type.ViewListAuthType;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.cms.field.type.FieldType;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.core.catalog.domain.CategoryImpl;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = CmsApplication.class)
class CustomEntityDefinitionTest {

    @Resource(name = "rcmCustomEntityService")
    CustomEntityService service;

    @Resource(name = "rcmLocalCacheManager")
    LocalCacheManager cacheManager;

    @Resource(name = "platformEntityManager")
    PlatformEntityManager em;

    @Resource(name = "rcmTransactionManager")
    PlatformTransactionManager transactionManager;

    @Test
    void savesADefinitionWithItsConfigsAndFindsItByIdAliasUrlAndTargetType() {
        CustomEntityImpl board = openBoard("ent-def");
        // Targeting CATEGORY puts the board in the CATEGORY lookups below and keeps it out of the
        // PRODUCT one.
        board.setCustomEntityTargetEntityType(CustomEntityTargetEntityType.CATEGORY);
        field(board, "color", SupportedFieldType.STRING);
        PageConfigImpl page = new PageConfigImpl();
        page.setPageType("LIST");
        page.setTemplatePath("boards/list");
        // Each config is linked both ways, pointing at the board and added to its list, before the
        // single save call stores them all.
        page.setCustomEntity(board);
        board.getPageConfigs().add(page);
        ValidationConfigImpl validation = new ValidationConfigImpl();
        validation.setValidationType(ValidationType.ADD.getType());
        validation.setTargetFields("color");
        validation.setRegularExpression("[a-z]+");
        validation.setCustomEntity(board);
        board.getValidationConfigs().add(validation);
        Long id = service.save(board).getId();

        CustomEntity found = service.findCustomEntityById(id);
        assertEquals("ent-def", found.getAlias());
        assertEquals(List.of("color"), found.getFieldConfigs().stream().map(FieldConfig::getName).collect(Collectors.toList()));
        assertEquals("boards/list", found.getPageConfigs().get(0).getTemplatePath());
        // getValidationConfigs filters by type, so the ADD rule is found and the UPDATE list is
        // empty.
        assertEquals("[a-z]+", found.getValidationConfigs(ValidationType.ADD).get(0).getRegularExpression());
        assertTrue(found.getValidationConfigs(ValidationType.UPDATE).isEmpty());
        assertEquals(id, service.findCustomEntityByAlias("ent-def").getId());
        // The URL lookup matches the alias with a leading slash.
        assertEquals(id, service.findCustomEntityByUrl("/ent-def").getId());
        // An unknown alias gives null, not an exception.
        assertNull(service.findCustomEntityByAlias("ent-def-unknown"));
        assertTrue(service.getCustomEntityByTargetEntityType(CustomEntityTargetEntityType.CATEGORY).stream()
                .anyMatch(entity -> entity.getId().equals(id)));
        assertTrue(service.getAliasesByTargetEntityType(CustomEntityTargetEntityType.CATEGORY).contains("ent-def"));
        assertFalse(service.getAliasesByTargetEntityType(CustomEntityTargetEntityType.PRODUCT).contains("ent-def"));
    }

    @Test
    void configIsBuiltFromTheDefinitionOnceAndThenServedFromTheCache() {
        // The config below reads LIST_ONLY as its view-list type and LOGGED_IN as its create type.
        CustomEntityImpl board = board("ent-def-cache", "LIST_ONLY", "OWNED", "LOGGED_IN", "OWNED", "PASSWORD", "ALL");
        FieldConfigImpl color = field(board, "color", SupportedFieldType.STRING);
        color.setRequiredFlag(true);
        color.setMinLength(2);
        color.setMaxLength(8);
        color.setValidationRegEx("[a-z]+");
        CustomEntity saved = service.save(board);

        // The first call builds the ConfigDTO from the saved definition, with field configs keyed
        // by field name.
        ConfigDTO config = service.getCachedConfigDTO(saved);
        assertEquals(ViewListAuthType.LIST_ONLY, config.getViewListAuthType());
        assertEquals(CreateAuthType.LOGGED_IN, config.getCreateAuthType());
        FieldConfigDTO colorConfig = config.getFieldConfigs().get("color");
        // The required flag, minimum and maximum length and pattern are copied from the field
        // config.
        assertEquals(List.of(true, 2, 8, "[a-z]+"), List.of(colorConfig.isRequired(), colorConfig.getMinLength(),
                colorConfig.getMaxLength(), colorConfig.getValidationRegEx()));
        // An entity fetched again by alias gets the very same object, so the config is cached
        // rather than rebuilt. Its key is the alias, "_" and the id, e.g. "ent-def-cache_42" for
        // id 42, in the CONFIG_CACHE_REGION_NAME region.
        assertSame(config, service.getCachedConfigDTO(service.findCustomEntityByAlias("ent-def-cache")));
        assertSame(config, cacheManager.get(CustomEntity.CONFIG_CACHE_REGION_NAME, "ent-def-cache_" + saved.getId()));
    }

    @Test
    void sectionFieldValueIsTheNameOfTheLookedUpCategoryOrTheValueItself() throws Exception {
        CategoryImpl category = new CategoryImpl();
        category.setName("Shoes");
        // The category is committed in its own transaction so that the service can find it by id
        // later.
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> em.persist(category));
        CustomEntityImpl board = openBoard("ent-def-section");
        // Setting the category lookup class as the foreign-key class gives the field the CMS type
        // CATEGORY_LOOKUP, as the next assert shows.
        field(board, "category", SupportedFieldType.ADDITIONAL_FOREIGN_KEY).setAdditionalForeignKeyClass(FieldType.CATEGORY_LOOKUP.getLookupClassName());
        field(board, "color", SupportedFieldType.STRING);
        CustomEntity saved = service.save(board);
        assertSame(FieldType.CATEGORY_LOOKUP, saved.getFieldConfigs().get(0).getCmsFieldType());
        // A copy made through MultiTenantCopyContext keeps the same CMS field type.
        FieldConfigImpl copy = ((FieldConfigImpl) saved.getFieldConfigs().get(0)).<FieldConfigImpl>createOrRetrieveCopyInstance(new MultiTenantCopyContext()).getClone();
        assertSame(FieldType.CATEGORY_LOOKUP, copy.getCmsFieldType());
        String id = saved.getId().toString();

        // A category id resolves to the category's name. An id with no category (999999), a plain
        // field's value and a field the board lacks all come back unchanged.
        assertEquals("Shoes", service.getSectionSpecifiedFieldValue(id, "category", category.getId().toString()));
        assertEquals("999999", service.getSectionSpecifiedFieldValue(id, "category", "999999"));
        assertEquals("red", service.getSectionSpecifiedFieldValue(id, "color", "red"));
        assertEquals("red", service.getSectionSpecifiedFieldValue(id, "size", "red"));
    }
}
