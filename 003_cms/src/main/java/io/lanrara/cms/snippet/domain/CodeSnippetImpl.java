/*
 * Persists a code snippet with its name, description, locale, template link, optional override
 * source and its field values. The field map is owned here, so fields are saved and deleted with
 * the snippet. getCodeSnippetFields hands callers a filtered copy holding only fields whose alias
 * matches the current template alias, which the default methods of CodeSnippet then read.
 */
package io.lanrara.cms.snippet.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.presentation.DynamicFormField;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.LookupType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The admin presentation attributes name codeSnippetTemplate as the dynamic form's field,
 * CodeSnippetTemplate as its config class, CodeSnippetField as its value class and codeSnippetId
 * as the parent property.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SNIPPET")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE,
        region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "CodeSnippetImpl", additionalCustomCriteria = CodeSnippet.ADMIN_CRITERIA,
        dynamicFormField = @DynamicFormField(field = "codeSnippetTemplate", fieldConfigClass = CodeSnippetTemplate.class, parentPropertyName = "codeSnippetId", fieldValueClass = CodeSnippetField.class)
)
@Getter
@Setter
public class CodeSnippetImpl implements CodeSnippet, AdminMainEntity {


    @Id
    @IdGenerator(value = "CodeSnippetId", columnName = "SNIPPET_ID")
    protected Long id;

    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Name",
            tooltip = "CodeSnippetImpl_Name_Tooltip",
            order = 100,
            gridOrder = 100,
            prominent = true,
            requiredOverride = RequiredOverride.REQUIRED)
    protected String name;


    @Column(name = "DESCRIPTION")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Description", tooltip = "CodeSnippetImpl_Description_Tooltip", order = 2000,
            largeEntry = true, fieldType = SupportedFieldType.HTML_BASIC)
    protected String description;


    @ManyToOne(targetEntity = LocaleImpl.class)
    @JoinColumn(name = "LOCALE_CODE")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Locale", tooltip = "CodeSnippetImpl_Locale_Tooltip", order = 3000, prominent = true, gridOrder = 3000)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "friendlyName", lookupType = LookupType.DROPDOWN)
    protected Locale locale;

    /**
     * Only REFRESH cascades, so saving a snippet does not save its template. A null template makes
     * getCodeSnippetFields return null and getTemplateAlias return the default alias.
     */
    @ManyToOne(targetEntity = CodeSnippetTemplateImpl.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "TEMPLATE_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CodeSnippetImpl_CodeSnippetTemplate",
            order = 3000, prominent = true, gridOrder = 4000,
            tooltip = "CodeSnippetImpl_CodeSnippetTemplate_Tooltip"
    )
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name")
    protected CodeSnippetTemplate codeSnippetTemplate;


    @Text
    @Column(name = "OVERRIDE_TEMPLATE")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_OverrideTemplate", tooltip = "CodeSnippetImpl_OverrideTemplate_Tooltip"
            , order = 5000, largeEntry = true
    )
    protected String overrideTemplate;


    @OneToMany(mappedBy = "codeSnippet", targetEntity = CodeSnippetFieldImpl.class, cascade = CascadeType.ALL, orphanRemoval = true)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
    @BatchSize(size = 20)
    protected Map<String, CodeSnippetField> codeSnippetFields = new HashMap<>();


    @Override
    public String getMainEntityName() {
        return getName();
    }

    @Override
    public Map<String, CodeSnippetField> getCodeSnippetFields() {
        // Returns null, not an empty map, so callers must check for null; getFieldValues guards
        // this with its own null check.
        if (codeSnippetTemplate == null) {
            return null;
        }
        String templateAlias = getTemplateAlias();
        // A fresh map is built on each call, so adding or removing entries here leaves
        // codeSnippetFields untouched, while the field objects themselves are shared with the
        // stored map.
        Map<String, CodeSnippetField> returnMap = new HashMap<String, CodeSnippetField>();
        for (CodeSnippetField field : codeSnippetFields.values()) {
            // isEqualTemplateAlias decides membership; e.g. with template alias "banner", fields
            // tagged "promo" are left out even though they stay stored until removed.
            if (field.isEqualTemplateAlias(templateAlias)) {
                returnMap.put(field.getName(), field);
            }
        }

        return returnMap;

    }
}
