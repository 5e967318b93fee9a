/*
 * Describes a reusable snippet template with its source code and the field groups linked through
 * xref rows. getOrderedFieldGroups turns those links into a priority-ordered list of distinct
 * groups. CodeSnippet.getFieldValues walks that list when hasFields reports links.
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
import org.dalnovan.cms.field.domain.FieldGroup;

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

    default boolean hasFields() {
        return CollectionUtils.isNotEmpty(this.getCodeSnippetFieldGroupXrefs());
    }

    List<CodeSnippetFieldGroupXref> getCodeSnippetFieldGroupXrefs();

    void setCodeSnippetFieldGroupXrefs(List<CodeSnippetFieldGroupXref> codeSnippetFieldGroupXrefs);

    /**
     * Field groups sorted by priority, with duplicates removed.
     */
    default List<FieldGroup> getOrderedFieldGroups() {
        List<FieldGroup> fieldGroups = new ArrayList<>();
        if (CollectionUtils.isEmpty(this.getCodeSnippetFieldGroupXrefs()))
            return fieldGroups;

        // Sorts the list returned by the getter in place, so an implementation that hands back its
        // own field sees its stored order change. BeanComparator reads the "priority" property by
        // reflection.
        Collections.sort(this.getCodeSnippetFieldGroupXrefs(), new BeanComparator("priority"));
        for (CodeSnippetFieldGroupXref xref : this.getCodeSnippetFieldGroupXrefs()) {
            // contains relies on equals and keeps each group at its first position; e.g.
            // priorities 1→A, 2→B, 3→A give [A, B].
            if (!fieldGroups.contains(xref.getFieldGroup())) fieldGroups.add(xref.getFieldGroup());
        }

        return fieldGroups;
    }

}
