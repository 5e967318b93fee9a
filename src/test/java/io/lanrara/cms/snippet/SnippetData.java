/*
 * Builds CMS snippet fixtures for tests. template() stores, in one transaction, a field group
 * holding a text "title" field and an asset "image" field, and then a template that renders both
 * and is linked to that group. snippet() builds a snippet of a given template with build() and
 * saves it through the snippet service. value() creates each field value with the service's
 * factory and points it back at its snippet. unique() gives aliases that do not repeat within one
 * JVM.
 */
package io.lanrara.cms.snippet;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.domain.CodeSnippetField;
import io.lanrara.cms.snippet.domain.CodeSnippetFieldGroupXref;
import io.lanrara.cms.snippet.domain.CodeSnippetFieldGroupXrefImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetFieldImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetImpl;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplate;
import io.lanrara.cms.snippet.domain.CodeSnippetTemplateImpl;
import io.lanrara.cms.snippet.service.CodeSnippetService;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.dalnovan.cms.field.domain.FieldDefinition;
import org.dalnovan.cms.field.domain.FieldDefinitionImpl;
import org.dalnovan.cms.field.domain.FieldGroupImpl;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Stores snippet templates (one field group: "title" as text, "image" as an asset) and snippets, under unique aliases.
 */
class SnippetData {

    /**
     * The Thymeleaf source reads the variables title and image, which are the two field names the
     * group defines and the two keys build() fills.
     */
    static final String SOURCE = "<p th:text=\"${title}\"></p><img th:src=\"${image}\">";

    /**
     * Static, so the count keeps rising across every instance and test in one JVM.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    final ApplicationContext context;
    final CodeSnippetService service;

    SnippetData(ApplicationContext context) {
        this.context = context;
        this.service = context.getBean("rcmCodeSnippetService", CodeSnippetService.class);
    }

    /**
     * The counter starts at 0 and is incremented before use, so unique("banner") gives
     * "snippet-banner-1" the first time and "snippet-banner-2" on the next call.
     */
    static String unique(String name) {
        return "snippet-" + name + "-" + SEQUENCE.incrementAndGet();
    }

    /**
     * The alias names the template and, with "-group" appended, its field group. Both saves run in
     * one transaction of rcmTransactionManager, so a failure in either rolls back both.
     */
    CodeSnippetTemplate template(String alias) {
        PlatformEntityManager em = context.getBean("platformEntityManager", PlatformEntityManager.class);
        return new TransactionTemplate(context.getBean("rcmTransactionManager", PlatformTransactionManager.class)).execute(status -> {
            FieldGroupImpl group = new FieldGroupImpl();
            group.setName(alias + "-group");
            // The field orders 1 and 2 put title before image.
            group.getFieldDefinitions().add(field(group, "title", SupportedFieldType.STRING, 1));
            group.getFieldDefinitions().add(field(group, "image", SupportedFieldType.ASSET_LOOKUP, 2));
            em.save(group, false);

            CodeSnippetTemplateImpl template = new CodeSnippetTemplateImpl();
            template.setAlias(alias);
            template.setName(alias);
            template.setSourceCode(SOURCE);
            CodeSnippetFieldGroupXrefImpl xref = new CodeSnippetFieldGroupXrefImpl();
            xref.setCodeSnippetTemplate(template);
            xref.setFieldGroup(group);
            // Only this one group is linked, with priority 1.
            xref.setPriority(BigDecimal.ONE);
            List<CodeSnippetFieldGroupXref> xrefs = new ArrayList<>();
            xrefs.add(xref);
            template.setCodeSnippetFieldGroupXrefs(xrefs);
            // Whatever em.save returns becomes the callback's result, and execute hands it back as
            // this method's result.
            return em.save(template, true);
        });
    }

    private static FieldDefinition field(FieldGroupImpl group, String name, SupportedFieldType type, int order) {
        FieldDefinitionImpl field = new FieldDefinitionImpl();
        field.setName(name);
        field.setFieldType(type);
        field.setFieldOrder(order);
        field.setFieldGroup(group);
        return field;
    }

    /** A stored snippet of the template with the given title and image url (as the asset's JSON). */
    CodeSnippet snippet(String alias, CodeSnippetTemplate template, int priority, String title, String imageUrl) {
        // A null stale alias means the snippet gets only the title and image fields.
        CodeSnippetImpl snippet = build(alias, template, priority, title, imageUrl, null);
        service.save(snippet);
        // This is the instance that was built, not anything service.save may have returned.
        return snippet;
    }

    /** A snippet not yet stored; with staleTemplateAlias, it also holds a "legacy" value left from that template. */
    CodeSnippetImpl build(String alias, CodeSnippetTemplate template, int priority, String title, String imageUrl, String staleTemplateAlias) {
        CodeSnippetImpl snippet = new CodeSnippetImpl();
        snippet.setAlias(alias);
        snippet.setName(alias);
        snippet.setPriority(BigDecimal.valueOf(priority));
        snippet.setCodeSnippetTemplate(template);
        Map<String, CodeSnippetField> fields = new HashMap<>();
        fields.put("title", value(snippet, "title", title));
        // The image value is a JSON object with only a url key, so an imageUrl of "/a.png" is
        // stored as {"url":"/a.png"}.
        fields.put("image", value(snippet, "image", "{\"url\":\"" + imageUrl + "\"}"));
        // The extra field is named "legacy", which the template's field group does not define, and
        // it carries the given template alias. For example, a stale alias "old-tpl" yields three
        // fields, with legacy valued "stale" and tagged "old-tpl".
        if (staleTemplateAlias != null) {
            CodeSnippetField legacy = value(snippet, "legacy", "stale");
            legacy.setTemplateAlias(staleTemplateAlias);
            fields.put("legacy", legacy);
        }
        snippet.setCodeSnippetFields(fields);
        return snippet;
    }

    CodeSnippetFieldImpl value(CodeSnippet snippet, String name, String value) {
        // The cast needs the service factory to return a CodeSnippetFieldImpl; any other type
        // throws ClassCastException here.
        CodeSnippetFieldImpl field = (CodeSnippetFieldImpl) service.createCodeSnippetField();
        field.setName(name);
        field.setValue(value);
        field.setCodeSnippet(snippet);
        return field;
    }
}
