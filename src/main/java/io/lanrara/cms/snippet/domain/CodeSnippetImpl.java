/*
 * Persists a code snippet: a named, optionally localized record that points to a template, may
 * carry its own override source, and stores per-field values keyed by field name. Values are
 * attached through the codeSnippetFields map and read back through getCodeSnippetFields, which
 * keeps only the entries matching the current template's alias, so switching templates hides the
 * old template's values without deleting them. getFieldValues builds the flat name-to-value map
 * handed into the snippet. It walks the template's field groups in priority order and looks up
 * each definition in that filtered map. Audit values and an archive flag sit alongside as plain
 * state.
 */
package io.lanrara.cms.snippet.domain;

import com.google.gson.Gson;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.DynamicFormField;
import io.lanrara.common.presentation.EvictCacheRegion;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.cms.field.domain.FieldDefinition;
import org.dalnovan.cms.field.domain.FieldGroup;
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
 * @see {@link CodeSnippetField}
 * @see {@link CodeSnippetTemplate}
 */

@SuppressWarnings("serial")
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SNIPPET")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "CodeSnippetImpl", additionalCustomCriteria = CodeSnippet.ADMIN_CRITERIA, evictCacheRegionOnMerge = @EvictCacheRegion(value = CodeSnippet.CACHE_CONTEXT_REGION_NAME, contextual = true), dynamicFormField = @DynamicFormField(field = "codeSnippetTemplate", fieldConfigClass = CodeSnippetTemplate.class, parentPropertyName = "codeSnippetId", fieldValueClass = CodeSnippetField.class)

)
public class CodeSnippetImpl implements CodeSnippet, AdminMainEntity {

    /**
     * Drawn from the CodeSnippetId generator into SNIPPET_ID; with JOINED inheritance any subclass
     * table joins back on this key.
     */
    @Id
    @IdGenerator(value = "CodeSnippetId", columnName = "SNIPPET_ID")
    protected Long id;

    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Name", tooltip = "CodeSnippetImpl_Name_Tooltip", order = 100, gridOrder = 100, prominent = true, requiredOverride = RequiredOverride.REQUIRED)
    protected String name;


    @Column(name = "DESCRIPTION")
    @Text
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Description", tooltip = "CodeSnippetImpl_Description_Tooltip", order = 2000, largeEntry = true, fieldType = SupportedFieldType.HTML_BASIC)
    protected String description;

    /**
     * Stored as LOCALE_CODE; the admin picks it from a dropdown showing each locale's
     * friendlyName.
     */
    @ManyToOne(targetEntity = LocaleImpl.class)
    @JoinColumn(name = "LOCALE_CODE")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Locale", tooltip = "CodeSnippetImpl_Locale_Tooltip", order = 3000, prominent = true, gridOrder = 3000)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "friendlyName", lookupType = LookupType.DROPDOWN)
    protected Locale locale;

    /**
     * Only REFRESH cascades, so saving or deleting a snippet never saves or deletes its template.
     * The template decides which definitions getFieldValues walks and, through its alias, which
     * stored fields getCodeSnippetFields exposes.
     */
    @ManyToOne(targetEntity = CodeSnippetTemplateImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "TEMPLATE_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CodeSnippetImpl_CodeSnippetTemplate", order = 3000, prominent = true, gridOrder = 4000, tooltip = "CodeSnippetImpl_CodeSnippetTemplate_Tooltip")
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name")
    protected CodeSnippetTemplate codeSnippetTemplate;


    /**
     * Source text kept on the snippet itself, separate from the template's own source code;
     * nothing in this class chooses between the two.
     */
    @Text
    @Column(name = "OVERRIDE_TEMPLATE")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_OverrideTemplate", tooltip = "CodeSnippetImpl_OverrideTemplate_Tooltip", order = 5000, largeEntry = true, fieldType = SupportedFieldType.SOURCE_CODE
    )
    protected String overrideTemplate;

    /**
     * Every stored field value, owned by each field's codeSnippet reference and keyed by its name
     * property; cascade ALL with orphan removal means removing an entry deletes its row. Because
     * the key is the name alone, fields from two templates that share a name cannot both be held.
     * Read through getCodeSnippetFields to get only the current template's entries.
     */
    @OneToMany(mappedBy = "codeSnippet", targetEntity = CodeSnippetFieldImpl.class, cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CodeSnippet.CACHE_REGION_NAME)
    @BatchSize(size = 20)
    protected Map<String, CodeSnippetField> codeSnippetFields = new HashMap<>();

    @Column(name = "ALIAS")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Alias", order = 200, prominent = true, gridOrder = 200)
    protected String alias;

    /**
     * The field starts null; the 0 default is declared only on the admin presentation.
     */
    @Column(name = "PRIORITY")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Priority", order = 3500, defaultValue = "0")
    protected BigDecimal priority;

    @Column(name = "AVAILABLE_AT")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_AvailableAt", order = 4000)
    protected LocalDateTime availableAt;

    @Column(name = "AVAILABLE_UNTIL")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_AvailableUntil", order = 4100)
    protected LocalDateTime availableUntil;

    /**
     * Starts false but can be set to null through setArchived; isArchived reads null as false.
     * Hidden from the admin form.
     */
    @Column(name = "IS_ARCHIVED")
    @AdminPresentation(friendlyName = "CodeSnippetImpl_Archived", excluded = true)
    protected Boolean archived = false;

    /**
     * Embedded created and updated audit columns, with AuditListener registered as this entity's
     * listener.
     */
    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;


    /**
     * The admin label is the snippet name, so a null name gives a null label.
     */
    @Override
    public String getMainEntityName() {
        return getName();
    }

    /**
     * Returns null, not an empty map, when no template is set. Otherwise it builds a fresh map of
     * the stored fields whose isEqualTemplateAlias accepts the template alias, keyed by field
     * name. Edits to the returned map do not reach the persisted collection, though the field
     * objects are shared. Example: stored fields title (alias a) and body (alias b) with template
     * alias a give {title}.
     */
    @Override
    public Map<String, CodeSnippetField> getCodeSnippetFields() {
        if (codeSnippetTemplate == null) return null;
        String templateAlias = getTemplateAlias();

        Map<String, CodeSnippetField> returnMap = new HashMap<>();
        for (CodeSnippetField field : codeSnippetFields.values()) {
            if (field.isEqualTemplateAlias(templateAlias)) {
                returnMap.put(field.getName(), field);
            }
        }

        return returnMap;
    }

    /**
     * 코드 스니펫 내부에 필드 값들을 전달하기 위해서 사용합니다.
     */

    @Override
    public Map<String, String> getFieldValues() {
        // Name and description go in first, so a template field named name or description
        // overwrites them.
        Map<String, String> result = new HashMap<>();

        //the fields from CodeSnippetImpl
        result.put("name", getName());

        result.put("description", getDescription());

        // With no template, or a template whose xref list is null or empty, only name and
        // description are returned.
        if (getCodeSnippetTemplate() != null && getCodeSnippetTemplate().hasFields()) {
            for (FieldGroup fieldGroup : getCodeSnippetTemplate().getOrderedFieldGroups()) {
                List<FieldDefinition> fieldDefinitions = fieldGroup.getFieldDefinitions();
                // Groups with a null definition list are skipped by emptyIfNull; a definition name
                // repeated in a later group replaces the earlier entry.
                for (FieldDefinition fieldDefinition : CollectionUtils.emptyIfNull(fieldDefinitions)) {
                    String fieldName = fieldDefinition.getName();
                    SupportedFieldType fieldType = fieldDefinition.getFieldType();
                    // Each getCodeSnippetFields call rebuilds the filtered map; a definition with
                    // no stored value maps to null.
                    String value = getCodeSnippetFields() != null && getCodeSnippetFields().get(fieldDefinition.getName()) != null ? getCodeSnippetFields().get(fieldDefinition.getName()).getValue() : null;

                    // Asset lookups store JSON and only its url entry is kept:
                    // {"url":"/img/a.png","id":"7"} becomes /img/a.png, JSON without url keeps the
                    // whole text, and empty values skip parsing.
                    if (fieldType.equals(SupportedFieldType.ASSET_LOOKUP) && StringUtils.isNotEmpty(value)) {
                        try {
                            Gson gson = new Gson();
                            Map<String, String> assetValues = gson.fromJson(value, Map.class);
                            if (assetValues.containsKey("url")) {
                                value = assetValues.get("url");
                            }
                        } catch (Exception e) {
                        }
                    }

                    // If parsing fails, or url is not a string, the exception is swallowed and the
                    // raw stored text is put instead.
                    result.put(fieldName, value);
                }
            }

            return result;
        } else {
            return result;
        }
    }


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    public CodeSnippetTemplate getCodeSnippetTemplate() {
        return codeSnippetTemplate;
    }

    @Override
    public String getOverrideTemplate() {
        return overrideTemplate;
    }


    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setLocale(final Locale locale) {
        this.locale = locale;
    }

    @Override
    public void setCodeSnippetTemplate(CodeSnippetTemplate codeSnippetTemplate) {
        this.codeSnippetTemplate = codeSnippetTemplate;
    }

    @Override
    public void setOverrideTemplate(String overrideTemplate) {
        this.overrideTemplate = overrideTemplate;
    }


    /**
     * Replaces the whole map reference rather than merging into the existing one.
     */
    @Override
    public void setCodeSnippetFields(Map<String, CodeSnippetField> codeSnippetFields) {
        this.codeSnippetFields = codeSnippetFields;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    @Override
    public BigDecimal getPriority() {
        return priority;
    }

    public void setPriority(final BigDecimal priority) {
        this.priority = priority;
    }

    @Override
    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    public void setAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    @Override
    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }

    public void setAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }

    /**
     * A null archived reads as false, so callers always get a non-null Boolean.
     */
    @Override
    public Boolean isArchived() {
        return archived != null && archived;
    }

    @Override
    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    @Override
    public CreatedAudit getCreated() {
        return created;
    }

    @Override
    public void setCreated(final CreatedAudit created) {
        this.created = created;
    }

    @Override
    public UpdatedAudit getUpdated() {
        return updated;
    }

    @Override
    public void setUpdated(final UpdatedAudit updated) {
        this.updated = updated;
    }
}
