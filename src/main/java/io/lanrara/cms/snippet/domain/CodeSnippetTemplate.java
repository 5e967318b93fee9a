/*
 * Defines the template a code snippet fills in: name, description, source code, and a list of
 * cross-references that attach field groups with a priority. Two default methods derive from that
 * list. hasFields tells whether any group is attached, and getOrderedFieldGroups gives the
 * distinct groups in priority order that snippet field values are read against.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.cms.field.domain.FieldDefinition;
import org.dalnovan.cms.field.domain.FieldGroup;

/**
 * 코드 스니펫 양식. 코드 스니펫이 가지고 있는 정렬된 {@link FieldDefinition}를 가지고 있음.
 */
public interface CodeSnippetTemplate extends EssentialEntity, SoftDelete, Alias, SiteAware {
    String ADMIN_CRITERIA = "ADMIN_CRITERIA_CODE_SNIPPET_TEMPLATE";


    @Override
    String getName();

    @Override
    void setName(String name);


    String getDescription();

    void setDescription(String description);


    String getSourceCode();

    void setSourceCode(String sourceCode);

    /**
     * False for both a null and an empty xref list.
     */
    default boolean hasFields() {
        return CollectionUtils.isNotEmpty(getCodeSnippetFieldGroupXrefs());
    }

    List<CodeSnippetFieldGroupXref> getCodeSnippetFieldGroupXrefs();

    void setCodeSnippetFieldGroupXrefs(List<CodeSnippetFieldGroupXref> codeSnippetFieldGroupXrefs);

    /**
     * 이것을 사용할때마다 매번 정렬을 하고 있음.
     */
    default List<FieldGroup> getOrderedFieldGroups() {
        List<FieldGroup> fieldGroups = new ArrayList<>();
        if (CollectionUtils.isEmpty(getCodeSnippetFieldGroupXrefs())) {
            return fieldGroups;
        }
        // Sorts the template's own xref list in place by each xref's priority property, so the
        // stored order changes as a side effect.
        Collections.sort(getCodeSnippetFieldGroupXrefs(), new BeanComparator("priority"));
        for (CodeSnippetFieldGroupXref xref : getCodeSnippetFieldGroupXrefs()) {
            // A group attached by several xrefs appears once, at its first position after sorting;
            // xrefs with priorities 2 (group A), 1 (group B) and 3 (group A) give [B, A].
            if (!fieldGroups.contains(xref.getFieldGroup())) {
                // reads every field definition of the group before adding it
                for (FieldDefinition field : xref.getFieldGroup().getFieldDefinitions()) {
                    String fieldName = field.getName();
                }
                fieldGroups.add(xref.getFieldGroup());
            }
        }
        return fieldGroups;
    }
}
