/*
 * Maps one row of a user-defined custom entity to table T_CUSTOM_ENTITY_ROW. The row points to its
 * CustomEntity definition and holds its own title, content, tags, priority and meta fields, plus
 * four child collections: field values, sub-entities, media links and attributes. Each child owns
 * the foreign key through its dataRow property, and cascading with orphan removal ties the child's
 * lifecycle to this row. Convenience readers turn null flags into false or 0 and flatten the
 * field-value and attribute maps into plain name-to-string maps.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationMapField;
import org.dalnovan.common.presentation.AdminPresentationMapFields;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.Where;

/**
 * CustomEntity 의 요소들
 * <br>CustomEntity 의 Field 들의 Value 집합
 */
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY_ROW")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CACHE_REGION_NAME)
@AdminPresentationMergeOverrides({
        // Overrides the admin presentation of the priority property so that it is shown in every
        // view (VISIBLE_ALL), whatever its own @AdminPresentation below says.
        @AdminPresentationMergeOverride(
                name = "priority",
                mergeEntries = @AdminPresentationMergeEntry(
                        propertyType = "visibility", overrideValue = "VISIBLE_ALL"
                )
        )
})
@AdminPresentationClass(
        friendlyName = "DataRowImpl",
        additionalCustomCriteria = DataRow.ADMIN_CRITERIA,
        populateToOneFields = PopulateToOneFieldsEnum.TRUE
)
public class DataRowImpl implements DataRow, AdminMainEntity {

    // Null-safe read of the hidden flag. A null value, which setHidden(null) or a NULL IS_HIDDEN
    // column can produce, reads as false, so callers can test the result without a null check.
    @Override
    public Boolean isHidden() {
        return this.hidden == null ? false : this.hidden.booleanValue();
    }

    // Null-safe read of the edit counter: a null value reads as 0, so a caller adding one gets 1
    // instead of a NullPointerException. Nothing in this class increments it; it changes only
    // through setUpdateTimes.
    @Override
    public Integer getUpdateTimes() {
        return this.updateTimes == null ? 0 : this.updateTimes.intValue();
    }

    // Flattens the attribute entities into a name-to-value string map. Because dataRowAttributes
    // has no initializer, it is null on a new row until set. Both null and an empty map return
    // null, not {}, so callers must null-check. Example: attributes {color -> attribute with value
    // "red"} yield {color="red"}. A new HashMap is built on each call, so edits to it do not reach
    // the entities.
    @Override
    public Map<String, String> getDataRowAttributeValues() {
        if (MapUtils.isEmpty(this.getDataRowAttributes())) return null;
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, DataRowAttribute> entry : this.getDataRowAttributes().entrySet()) {
            values.put(entry.getKey(), entry.getValue().getValue());
        }
        return values;
    }

    // Label for this row in the admin, taken from the title; getName returns the same value.
    public String getMainEntityName() {
        return this.getTitle();
    }

    // Same flattening as getDataRowAttributeValues, but over fieldValues keyed by each
    // FieldValue's name. It returns null when the map is null or empty, so a row with no field
    // values yields null rather than {}.
    @Override
    public Map<String, String> getFields() {
        if (MapUtils.isEmpty(this.getFieldValues())) return null;
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, FieldValue> entry : this.getFieldValues().entrySet()) {
            values.put(entry.getKey(), entry.getValue().getValue());
        }
        return values;
    }

    // Counts the sub-entities in the list, or returns 0 when the list is null or empty. Because of
    // the @Where clause on subEntities, sub-entities loaded from the database with IS_ARCHIVED
    // true never enter the list and so are not counted.
    @Override
    public Integer getSubEntitiesCount() {
        return CollectionUtils.isEmpty(this.subEntities) ? 0 : this.subEntities.size();
    }

    /**
     * DataRow 식별자
     */
    @Id
    @Description( name = "ID", comment = "시퀀스 ID" )
    @IdGenerator(
            value = "DataRowId",
            columnName = "ROW_ID"
    )
    protected Long id;

    /**
     * <br><b>CustomEntity</b> from which the fields of this class are created
     * <br>This concept is similar to the relationship between the Java Bean Class and the instance created after compile
     * <br>( Java Bean Class 와 컴파일 이후 생성된 인스턴스 관계와 유사한 개념 )
     */
    @ManyToOne(targetEntity = CustomEntityImpl.class, optional = false, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "CE_ID")
    @AdminPresentation(
            friendlyName = "DataRowImpl_CustomEntity",
            order = 1000
    )
    @AdminPresentationToOneLookup(
            lookupDisplayProperty = "name"
    )
    @Description( name = "DataRowImpl_CustomEntity", comment = "매핑된 CustomEntity ID" )
    protected CustomEntity customEntity;

    @Embedded
    protected Author author;

    /**
     * <br>DataRow 데이터의 숨김 여부
     */
    @Column(name = "IS_HIDDEN")
    @Description( name = "DataRowImpl_Hidden", comment = "DataRowImpl_Hidden_Tooltip" )
    @AdminPresentation(
            friendlyName = "DataRowImpl_Hidden",
            order = 2000,
            tooltip = "DataRowImpl_Hidden_Tooltip",
            defaultValue = "false"
    )
    protected Boolean hidden = false;

    /**
     * <br>에디터 데이터 수정 횟수
     */
    @Column(name = "UPDATE_TIMES")
    @Description( name = "DataRowImpl_UpdateTimes" )
    @AdminPresentation(
            friendlyName = "DataRowImpl_UpdateTimes",
            order = 3000,
            readOnly = true,
            defaultValue = "0",
            excluded = true
    )
    protected Integer updateTimes = 0;

    // Field values of this row, keyed by their name property (@MapKey). A value must be put under
    // its own name, or its key will differ once the map is reloaded. The FieldValue side owns the
    // foreign key through dataRow, so each value must point back to this row. With cascade ALL and
    // orphanRemoval, removing an entry from the map deletes that value's row on flush.
    @OneToMany(
            mappedBy = "dataRow",
            targetEntity = FieldValueImpl.class,
            cascade = { CascadeType.ALL },
            orphanRemoval = true
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CACHE_REGION_NAME)
    @MapKey(name = "name")
    @BatchSize(size = 50)
    @AdminPresentationMap(
            friendlyName = "DataRowImpl_FieldValues",
            tab = "Tab_Advanced",
            tabOrder = 1100,
            order = 1000,
            deleteEntityUponRemove = true,
            forceFreeFormKeys = true,
            keyPropertyFriendlyName = "Attribute_Name",
            excluded = true
    )
    protected Map<String, FieldValue> fieldValues = new HashMap<>();

    // Child sub-entities. The Hibernate cascade and orphanRemoval delete a sub-entity that is
    // removed from the list. The @Where clause loads only rows whose IS_ARCHIVED is null or false,
    // so archiving a sub-entity hides it from this list and from getSubEntitiesCount without
    // deleting it.
    @OneToMany(targetEntity = SubEntityImpl.class, mappedBy = "dataRow", orphanRemoval = true)
    @Cascade(value = { org.hibernate.annotations.CascadeType.ALL })
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CACHE_REGION_NAME)
    @BatchSize(size = 50)
    @AdminPresentationCollection(
            friendlyName = "DataRowImpl_SubEntities",
            order = 17000
    )
    @Where(clause = "(IS_ARCHIVED is null or IS_ARCHIVED = false)")
    protected List<SubEntity> subEntities = new ArrayList<>();

    // Media links keyed by each link's key property, which maps to the non-null MAP_KEY column.
    // Cascade ALL with orphanRemoval saves the links together with the row and deletes a link that
    // is removed from the map.
    @OneToMany(mappedBy = "dataRow", targetEntity = DataRowMediaXrefImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
    @MapKey(name = "key")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CACHE_REGION_NAME)
    @BatchSize(size = 50)
    @AdminPresentationMap(
            friendlyName = "DataRowImpl_Media",
            tab = "Tab_Attribute",
            tabOrder = 600,
            keyPropertyFriendlyName = "DataRowImpl_Media_Key",
            deleteEntityUponRemove = true,
            mediaField = "media.url",
            toOneTargetProperty = "media",
            toOneParentProperty = "dataRow",
            forceFreeFormKeys = true
    )
    @AdminPresentationMapFields(
            mapDisplayFields = @AdminPresentationMapField(
                    fieldName = "primary",
                    fieldPresentation = @AdminPresentation(
                            fieldType = SupportedFieldType.MEDIA,
                            order = 2000,
                            friendlyName = "DataRowImpl_Primary_Media"
                    )
            )
    )
    protected Map<String, DataRowMediaXref> dataRowMediaXrefs = new HashMap<>();

    // Free-form attributes keyed by name. Unlike the other collections, this field starts null, so
    // code that adds to it on a new row must call setDataRowAttributes first. It uses the CONFIG
    // cache region and batches loads by 20 rather than 50.
    @OneToMany(mappedBy = "dataRow", targetEntity = DataRowAttributeImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
    @BatchSize(size = 20)
    @AdminPresentationMap(
            friendlyName = "DataRowImpl_Attributes",
            forceFreeFormKeys = true,
            tab = "Tab_Attribute",
            tabOrder = 600,
            order = 8000
    )
    protected Map<String, DataRowAttribute> dataRowAttributes;

    @Column(name = "TITLE")
    @Description(name = "DataRowImpl_Title")
    @AdminPresentation(friendlyName = "DataRowImpl_Title", order = 1500)
    protected String title;

    @Column(name = "CONTENT")
    @Text
    @Description(name = "DataRowImpl_Content")
    @AdminPresentation(friendlyName = "DataRowImpl_Content", order = 1600, largeEntry = true)
    protected String content;

    @Column(name = "TAGS")
    @Description(name = "DataRowImpl_Tags")
    @AdminPresentation(friendlyName = "DataRowImpl_Tags", order = 1700)
    protected String tags;

    // Held as BigDecimal, so comparisons should use compareTo rather than equals: 1.0 and 1.00 are
    // unequal under equals.
    @Column(name = "PRIORITY")
    @Description(name = "DataRowImpl_Priority")
    @AdminPresentation(friendlyName = "DataRowImpl_Priority", order = 1800)
    protected BigDecimal priority;

    @Column(name = "META_TITLE")
    @Description(name = "DataRowImpl_MetaTitle")
    @AdminPresentation(friendlyName = "DataRowImpl_MetaTitle", order = 1900)
    protected String metaTitle;

    @Column(name = "META_DESCRIPTION")
    @Description(name = "DataRowImpl_MetaDescription")
    @AdminPresentation(friendlyName = "DataRowImpl_MetaDescription", order = 1950)
    protected String metaDescription;

    // Defaults to false on new instances; isArchived also treats a null value as false.
    @Column(name = "IS_ARCHIVED")
    @Description(name = "DataRowImpl_Archived")
    @AdminPresentation(friendlyName = "DataRowImpl_Archived", excluded = true)
    protected Boolean archived = false;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    // getHidden returns the raw flag, which may be null; isHidden is the null-safe form.
    @Override public Long getId() { return this.id; }
    @Override public CustomEntity getCustomEntity() { return this.customEntity; }
    @Override public Author getAuthor() { return this.author; }
    public Boolean getHidden() { return this.hidden; }
    @Override public Map<String, FieldValue> getFieldValues() { return this.fieldValues; }
    @Override public List<SubEntity> getSubEntities() { return this.subEntities; }
    @Override public Map<String, DataRowMediaXref> getDataRowMediaXrefs() { return this.dataRowMediaXrefs; }
    @Override public Map<String, DataRowAttribute> getDataRowAttributes() { return this.dataRowAttributes; }

    public void setId(final Long id) { this.id = id; }
    // A CustomEntity must be set before the row is persisted, because the association is optional
    // = false. REFRESH is its only cascade, so saving the row never saves the definition.
    @Override public void setCustomEntity(final CustomEntity customEntity) { this.customEntity = customEntity; }
    @Override public void setAuthor(final Author author) { this.author = author; }
    // Accepts null; isHidden then reports false while getHidden returns null.
    @Override public void setHidden(final Boolean hidden) { this.hidden = hidden; }
    @Override public void setUpdateTimes(final Integer updateTimes) { this.updateTimes = updateTimes; }
    @Override public void setFieldValues(final Map<String, FieldValue> fieldValues) { this.fieldValues = fieldValues; }
    @Override public void setSubEntities(final List<SubEntity> subEntities) { this.subEntities = subEntities; }
    @Override public void setDataRowMediaXrefs(final Map<String, DataRowMediaXref> dataRowMediaXrefs) { this.dataRowMediaXrefs = dataRowMediaXrefs; }
    @Override public void setDataRowAttributes(final Map<String, DataRowAttribute> dataRowAttributes) { this.dataRowAttributes = dataRowAttributes; }

    // The admin-facing name of a row is its title, so getName, getTitle and getMainEntityName all
    // return the same value.
    @Override public String getName() { return this.title; }
    @Override public String getTitle() { return this.title; }
    @Override public String getContent() { return this.content; }
    @Override public String getTags() { return this.tags; }
    @Override public BigDecimal getPriority() { return this.priority; }
    @Override public String getMetaTitle() { return this.metaTitle; }
    @Override public String getMetaDescription() { return this.metaDescription; }
    // Null-safe: a null archived flag, for example from a NULL IS_ARCHIVED column, reads as false.
    @Override public Boolean isArchived() { return this.archived != null && this.archived; }
    @Override public CreatedAudit getCreated() { return this.created; }
    @Override public UpdatedAudit getUpdated() { return this.updated; }

    @Override public void setTitle(final String title) { this.title = title; }
    @Override public void setContent(final String content) { this.content = content; }
    @Override public void setTags(final String tags) { this.tags = tags; }
    public void setPriority(final BigDecimal priority) { this.priority = priority; }
    @Override public void setMetaTitle(final String metaTitle) { this.metaTitle = metaTitle; }
    @Override public void setMetaDescription(final String metaDescription) { this.metaDescription = metaDescription; }
    @Override public void setArchived(final Boolean archived) { this.archived = archived; }
    @Override public void setCreated(final CreatedAudit created) { this.created = created; }
    @Override public void setUpdated(final UpdatedAudit updated) { this.updated = updated; }
}
