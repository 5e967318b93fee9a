/*
 * Maps one configurable content type definition to table T_CUSTOM_ENTITY as a JPA entity, with
 * joined inheritance and a read-write second-level cache region that its child collections also
 * use. Scalar columns hold the name, list and form field strings, one auth type string per action,
 * per-action count limits, and page text such as alias, url and meta fields. One-to-many
 * collections hold attributes keyed by name, cross-references to child definitions, data rows,
 * field configs, page configs and validation configs. Most methods are plain accessors; the rest
 * derive values: two levels of child definitions gathered from the cross-references, field configs
 * indexed by name, validation configs filtered by type, the target entity type converted between
 * string and enum, and nullable Boolean columns read as false when null.
 */
package io.lanrara.cms.entity.domain;

import com.google.common.collect.Lists;

import io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType;
import io.lanrara.cms.entity.domain.type.ValidationType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.EvictCacheRegion;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.EnumTypeUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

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
import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.cms.field.domain.FieldDefinition;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationAdornedTargetCollection;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;

/**
 * AuditListener is registered as a JPA entity listener for lifecycle callbacks. With JOINED
 * inheritance, any subclass keeps its extra columns in its own table, joined to T_CUSTOM_ENTITY by
 * primary key. The entity and its collections share the cache region named by
 * CustomEntity.CONFIG_CACHE_REGION_NAME.
 */
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "CustomEntityImpl",
    additionalCustomCriteria = CustomEntity.ADMIN_CRITERIA,
    populateToOneFields = PopulateToOneFieldsEnum.TRUE,
    evictMetadataCacheOnMerge = true, evictCacheRegionOnMerge = @EvictCacheRegion("blAdminPermissionValues")
)
public class CustomEntityImpl implements CustomEntity, AdminMainEntity {

    @Id
    @Column(name = "CE_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("CustomEntity")
    protected Long id;

    /**
     * Required display name. getMainEntityName returns it, and the parent lookup below shows this
     * property when a parent is picked.
     */
    @Column(name = "CE_NAME")
    @Description(name = "CustomEntityImpl_Name")
    @AdminPresentation(friendlyName = "CustomEntityImpl_Name", order = 1000, prominent = true, gridOrder = 1000,
            requiredOverride = RequiredOverride.REQUIRED)
    protected String name;

    @Column(name = "CE_DESCRIPTION")
    @Text
    @Description(name = "CustomEntityImpl_Description")
    @AdminPresentation(friendlyName = "CustomEntityImpl_Description", order = 3000, largeEntry = true)
    protected String description;

    /**
     * Declared ADD_ONLY and required, with the string "Module_Created" as its default value.
     */
    @Column(name = "MODULE_KEY")
    @Description(name = "CustomEntityImpl_AdminModuleKey", comment = "CustomEntityImpl_AdminModuleKey_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_AdminModuleKey",
            order = 4000, tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000),
            modifiableType = ModifiableType.ADD_ONLY, tooltip = "CustomEntityImpl_AdminModuleKey_Tooltip",
            requiredOverride = RequiredOverride.REQUIRED, defaultValue = "Module_Created"
    )
    protected String adminModuleKey;

    /**
     * Declared ADD_ONLY and required, like the module key above, with no default value.
     */
    @Column(name = "SECTION_NAME")
    @Description(name = "CustomEntityImpl_AdminSectionName", comment = "CustomEntityImpl_AdminSectionName_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_AdminSectionName",
            order = 5000, tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000),
            modifiableType = ModifiableType.ADD_ONLY, tooltip = "CustomEntityImpl_AdminSectionName_Tooltip",
            requiredOverride = RequiredOverride.REQUIRED
    )
    protected String adminSectionName;

    /**
     * Integer column whose default is given as the string "100" in the annotation.
     */
    @Column(name = "SECTION_ORDER")
    @Description(name = "CustomEntityImpl_AdminSectionOrder", comment = "CustomEntityImpl_AdminSectionOrder_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_AdminSectionOrder",
            order = 6000, tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000),
            modifiableType = ModifiableType.ADD_ONLY, tooltip = "CustomEntityImpl_AdminSectionOrder_Tooltip",
            requiredOverride = RequiredOverride.REQUIRED, defaultValue = "100")
    protected Integer adminSectionOrder;

    /**
     * Persisted as a plain string; no String getter exists, so callers go through
     * getCustomEntityTargetEntityType and setCustomEntityTargetEntityType, which convert to and
     * from the enum type with EnumTypeUtil.
     */
    @Column(name = "TARGET_ENTITY")
    @Description(name = "CustomEntityImpl_CustomEntityTargetEntityType", comment = "CustomEntityImpl_CustomEntityTargetEntityType_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_CustomEntityTargetEntityType",
        order = 6100, tab = "Tab_AdminUI", tabOrder = 800,
        group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000),
        tooltip = "CustomEntityImpl_CustomEntityTargetEntityType_Tooltip",
        broadleafEnumeration = "io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION
    )
    protected String customEntityTargetEntityType;

    /**
     * One column holding a string list; the default "title,created.createdAt" shows entries
     * separated by commas, with a dotted path reaching into the embedded created audit.
     */
    @Column(name = "LIST_FIELDS")
    @Description(name = "CustomEntityImpl_ListFields", comment = "CustomEntityImpl_ListFields_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_ListFields",
            order = 7000, tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000),
            tooltip = "CustomEntityImpl_ListFields_Tooltip", requiredOverride = RequiredOverride.REQUIRED,
            fieldType = SupportedFieldType.STRING_LIST,
            defaultValue = "title,created.createdAt"
    )
    protected String listFields;

    /**
     * Same string-list format as listFields, but optional and with no default.
     */
    @Column(name = "FORM_FIELDS")
    @Description(name = "CustomEntityImpl_FormFields", comment = "CustomEntityImpl_FormFields_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_FormFields",
            order = 8000, tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000),
            tooltip = "CustomEntityImpl_FormFields_Tooltip", fieldType = SupportedFieldType.STRING_LIST
    )
    protected String formFields;

    /**
     * Each of the six AUTH_* columns stores one type string of the enumeration named in its
     * annotation, and each is required. Defaults: ALL for viewing the list and a single item,
     * LOGGED_IN for create and comment, OWNED for update and remove.
     */
    @Column(name = "AUTH_VIEW_LIST")
    @Description(name = "CustomEntityImpl_ViewListAuthType", comment = "CustomEntityImpl_ViewListAuthType_HelpText")
    @AdminPresentation(friendlyName = "CustomEntityImpl_ViewListAuthType",
            order = 9000, tab = "Tab_Restriction", tabOrder = 700,
            group = @AdminPresentationGroup(name = "Group_Restriction", order = 900),
            helpText = "CustomEntityImpl_ViewListAuthType_HelpText",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.ViewListAuthType",
            requiredOverride = RequiredOverride.REQUIRED,
            defaultValue = "ALL"
    )
    protected String viewListAuthType;

    /**
     * Required; defaults to ALL, the same as the list view permission.
     */
    @Column(name = "AUTH_VIEW")
    @Description(name = "CustomEntityImpl_ViewAuthType", comment = "CustomEntityImpl_ViewAuthType_HelpText")
    @AdminPresentation(friendlyName = "CustomEntityImpl_ViewAuthType",
            order = 10000, tab = "Tab_Restriction", tabOrder = 700,
            group = @AdminPresentationGroup(name = "Group_Restriction", order = 900),
            helpText = "CustomEntityImpl_ViewAuthType_HelpText",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.ViewAuthType",
            requiredOverride = RequiredOverride.REQUIRED,
            defaultValue = "ALL"
    )
    protected String viewAuthType;

    /**
     * Defaults to LOGGED_IN.
     */
    @Column(name = "AUTH_CREATE")
    @Description(name = "CustomEntityImpl_CreateAuthType", comment = "CustomEntityImpl_CreateAuthType_HelpText")
    @AdminPresentation(friendlyName = "CustomEntityImpl_CreateAuthType",
            order = 11000, tab = "Tab_Restriction", tabOrder = 700,
            group = @AdminPresentationGroup(name = "Group_Restriction", order = 900),
            helpText = "CustomEntityImpl_CreateAuthType_HelpText",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.CreateAuthType",
            requiredOverride = RequiredOverride.REQUIRED,
            defaultValue = "LOGGED_IN"
    )
    protected String createAuthType;

    /**
     * Defaults to OWNED, the same as remove.
     */
    @Column(name = "AUTH_UPDATE")
    @Description(name = "CustomEntityImpl_UpdateAuthType", comment = "CustomEntityImpl_UpdateAuthType_HelpText")
    @AdminPresentation(friendlyName = "CustomEntityImpl_UpdateAuthType",
            order = 12000, tab = "Tab_Restriction", tabOrder = 700,
            group = @AdminPresentationGroup(name = "Group_Restriction", order = 900),
            helpText = "CustomEntityImpl_UpdateAuthType_HelpText",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.UpdateAuthType",
            requiredOverride = RequiredOverride.REQUIRED,
            defaultValue = "OWNED"
    )
    protected String updateAuthType;

    /**
     * Defaults to OWNED.
     */
    @Column(name = "AUTH_REMOVE")
    @Description(name = "CustomEntityImpl_RemoveAuthType", comment = "CustomEntityImpl_RemoveAuthType_HelpText")
    @AdminPresentation(friendlyName = "CustomEntityImpl_RemoveAuthType",
            order = 13000, tab = "Tab_Restriction", tabOrder = 700,
            group = @AdminPresentationGroup(name = "Group_Restriction", order = 900),
            helpText = "CustomEntityImpl_RemoveAuthType_HelpText",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.RemoveAuthType",
            requiredOverride = RequiredOverride.REQUIRED,
            defaultValue = "OWNED"
    )
    protected String removeAuthType;

    /**
     * Defaults to LOGGED_IN, the same as create.
     */
    @Column(name = "AUTH_COMMENT")
    @Description(name = "CustomEntityImpl_CommentAuthType", comment = "CustomEntityImpl_CommentAuthType_HelpText")
    @AdminPresentation(friendlyName = "CustomEntityImpl_CommentAuthType",
            order = 14000, tab = "Tab_Restriction", tabOrder = 700,
            group = @AdminPresentationGroup(name = "Group_Restriction", order = 900),
            helpText = "CustomEntityImpl_CommentAuthType_HelpText",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.CommentAuthType",
            requiredOverride = RequiredOverride.REQUIRED,
            defaultValue = "LOGGED_IN"
    )
    protected String commentAuthType;

    /**
     * Initialised to false for new instances. A null loaded from the column still reads as false
     * through isUseSortPriority.
     */
    @Column(name = "USE_SORT_PRIORITY")
    @Description(name = "CustomEntityImpl_UseSortPriority", comment = "CustomEntityImpl_UseSortPriority_HelpText")
    @AdminPresentation(friendlyName = "CustomEntityImpl_UseSortPriority",
            order = 15000, tab = "Tab_Restriction", tabOrder = 700,
            group = @AdminPresentationGroup(name = "Group_Restriction", order = 900),
            helpText = "CustomEntityImpl_UseSortPriority_HelpText",
            defaultValue = "false")
    protected Boolean useSortPriority = false;

    /**
     * Self-reference to a parent definition. Cascade is REFRESH only, so persisting or merging
     * this entity never writes the parent. The lookup passes the custom criteria
     * "NOT_SELF_REFERENCE" and displays the parent's name. isChildCustomEntity reports whether
     * this field is set.
     */
    @ManyToOne(targetEntity = CustomEntityImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "PARENT_CE_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CustomEntityImpl_ParentCustomEntity",
        order = 15000
    )
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name", customCriteria = "NOT_SELF_REFERENCE")
    @Description(name = "상위 CustomEntity ID", comment = "상위로 매핑된 CustomEntity ID")
    protected CustomEntity parentCustomEntity;

    @OneToMany(mappedBy = "customEntity", targetEntity = CustomEntityAttributeImpl.class,
        cascade = {CascadeType.ALL}, orphanRemoval = true)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
    @BatchSize(size = 20)
    @AdminPresentationMap(friendlyName = "CustomEntityImpl_Attributes",
            forceFreeFormKeys = true, order = 8000)
    protected Map<String, CustomEntityAttribute> customEntityAttributes;

    /**
     * Join entities from this definition (parentCustomEntity) to its children (childCustomEntity).
     * Only MERGE and PERSIST cascade, while orphanRemoval deletes a cross-reference dropped from
     * the list. getChildCustomEntities walks this list.
     */
    @OneToMany(targetEntity = CustomEntityXrefImpl.class, mappedBy = "parentCustomEntity", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.MERGE, org.hibernate.annotations.CascadeType.PERSIST})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
    @BatchSize(size = 50)
    @AdminPresentationAdornedTargetCollection(targetObjectProperty = "childCustomEntity",
            parentObjectProperty = "parentCustomEntity",
            friendlyName = "CustomEntityImpl_ChildCustomEntityXrefs",
            gridVisibleFields = {"name", "alias", "url"},
            order = 16000, customCriteria = {"NOT_SELF_REFERENCE", CustomEntityXref.ADMIN_CRITERIA}
    )
    protected List<CustomEntityXref> childCustomEntityXrefs = new ArrayList<>();

    /**
     * Data rows owned through their customEntity field. Hibernate cascade ALL with orphanRemoval
     * means deleting this definition also deletes its rows. The collection is excluded from the
     * admin form.
     */
    @OneToMany(targetEntity = DataRowImpl.class, mappedBy = "customEntity", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "CustomEntityImpl_DataRows", order = 17000, excluded = true)
    protected List<DataRow> dataRows = new ArrayList<>();

    /**
     * Cascade ALL is declared both through JPA and through Hibernate's annotation.
     * getFieldConfigMap builds a name index from this list.
     */
    @OneToMany(targetEntity = FieldConfigImpl.class, mappedBy = "customEntity",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "CustomEntityImpl_FieldConfigs", order = 18000)
    protected List<FieldConfig> fieldConfigs = new ArrayList<>();

    /**
     * Page configs; cascade ALL with orphanRemoval, shown on the restriction tab.
     */
    @OneToMany(mappedBy = "customEntity", targetEntity = PageConfigImpl.class,
            cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "CustomEntityImpl_PageConfigs",
        tab = "Tab_Restriction", tabOrder = 700,
            order = 19000)
    protected List<PageConfig> pageConfigs = new ArrayList<>();

    //상한정 설정
    @Column(name = "CREATE_TIMES")
    @Description(name = "CustomEntityImpl_RestrictCreateTimes", comment = "CustomEntityImpl_RestrictCreateTimes_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_RestrictCreateTimes",
            tab = "Tab_Validation", tabOrder = 900,
            group = @AdminPresentationGroup(name = "Group_Validation", order = 1100),
            order = 20000, defaultValue = "0", tooltip = "CustomEntityImpl_RestrictCreateTimes_Tooltip")
    protected Integer restrictCreateTimes;

    /**
     * Defaults to "0" in the annotation, matching the create limit. The comment limit below has no
     * default and stays null unless set.
     */
    @Column(name = "UPDATE_TIMES")
    @Description(name = "CustomEntityImpl_RestrictUpdateTimes", comment = "CustomEntityImpl_RestrictUpdateTimes_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_RestrictUpdateTimes",
            tab = "Tab_Validation", tabOrder = 900,
            group = @AdminPresentationGroup(name = "Group_Validation", order = 1100),
            order = 21000, defaultValue = "0", tooltip = "CustomEntityImpl_RestrictUpdateTimes_Tooltip")
    protected Integer restrictUpdateTimes;

    /**
     * Limit with no default value, so it can be null where the create and update limits start at
     * 0.
     */
    @Column(name = "COMMENT_TIMES")
    @Description(name = "CustomEntityImpl_RestrictCommentTimes", comment = "CustomEntityImpl_RestrictCommentTimes_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_RestrictCommentTimes",
            tab = "Tab_Validation", tabOrder = 900,
            group = @AdminPresentationGroup(name = "Group_Validation", order = 1100),
            order = 22000, tooltip = "CustomEntityImpl_RestrictCommentTimes_Tooltip")
    protected Integer restrictCommentTimes;

    //유효성 검사 순서 설정
    @Column(name = "VALIDATE_TIMES_FIRST")
    @Description(name = "CustomEntityImpl_ForceValidateTimesFirst", comment = "CustomEntityImpl_ForceValidateTimesFirst_Tooltip")
    @AdminPresentation(friendlyName = "CustomEntityImpl_ForceValidateTimesFirst",
            tab = "Tab_Validation", tabOrder = 900,
            group = @AdminPresentationGroup(name = "Group_Validation", order = 1100),
            order = 23000, tooltip = "CustomEntityImpl_ForceValidateTimesFirst_Tooltip",
            defaultValue = "false",  excluded = true)
    protected Boolean forceValidateTimesFirst;

    /**
     * All validation configs of every type in one list; getValidationConfigs(ValidationType)
     * returns the subset for one type.
     */
    @OneToMany(targetEntity = ValidationConfigImpl.class, mappedBy = "customEntity", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.ALL})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "CustomEntityImpl_ValidationConfigs",
            order = 24000,
            tab = "Tab_Validation", tabOrder = 900)
    protected List<ValidationConfig> validationConfigs = new ArrayList<>();

    /**
     * Shown prominently in the grid next to name, and also one of the grid columns when children
     * are listed through the cross-references.
     */
    @Column(name = "ALIAS")
    @Description(name = "CustomEntityImpl_Alias")
    @AdminPresentation(friendlyName = "CustomEntityImpl_Alias", order = 2000, prominent = true, gridOrder = 2000)
    protected String alias;

    /**
     * Also a grid column in the child cross-reference list.
     */
    @Column(name = "URL")
    @Description(name = "CustomEntityImpl_Url")
    @AdminPresentation(friendlyName = "CustomEntityImpl_Url", order = 2100)
    protected String url;

    @Column(name = "TEMPLATE_PATH")
    @Description(name = "CustomEntityImpl_TemplatePath")
    @AdminPresentation(friendlyName = "CustomEntityImpl_TemplatePath", order = 2200)
    protected String templatePath;

    @Column(name = "META_TITLE")
    @Description(name = "CustomEntityImpl_MetaTitle")
    @AdminPresentation(friendlyName = "CustomEntityImpl_MetaTitle", order = 3100)
    protected String metaTitle;

    @Column(name = "META_DESCRIPTION")
    @Description(name = "CustomEntityImpl_MetaDescription")
    @AdminPresentation(friendlyName = "CustomEntityImpl_MetaDescription", order = 3200)
    protected String metaDescription;

    /**
     * Excluded from the admin form and initialised to false. isArchived treats a null column value
     * as false.
     */
    @Column(name = "IS_ARCHIVED")
    @Description(name = "CustomEntityImpl_Archived")
    @AdminPresentation(friendlyName = "CustomEntityImpl_Archived", excluded = true)
    protected Boolean archived = false;

    /**
     * Embedded creation audit columns; listFields' default refers to created.createdAt inside it.
     */
    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    /**
     * BooleanUtils.toBoolean maps null to false, so this getter never returns null even when the
     * column is null.
     */
    @Override
    public Boolean isUseSortPriority() {
        return BooleanUtils.toBoolean(useSortPriority);
    }

    /**
     * True exactly when a parent reference is set. It does not check the cross-reference table.
     */
    @Override
    public Boolean isChildCustomEntity() {
        return parentCustomEntity != null;
    }

    /**
     * Starts the walk at level 1 with an empty set and copies the result into a list. The list
     * order follows HashSet iteration, not the xref order. CustomEntityImpl declares no equals, so
     * duplicates collapse only when the same object instance is reached twice.
     */
    @Override
    public List<CustomEntity> getChildCustomEntities() {
        Set<CustomEntity> customEntities = getChildCustomEntities(childCustomEntityXrefs, new HashSet<>(), 1);
        return Lists.newArrayList(customEntities);
    }

    /**
     * Adds each xref's child to the shared set and recurses into that child's xrefs only while
     * level is below 2. Example: with A→B→C→D, calling on A adds B at level 1, recurses into B at
     * level 2 and adds C, then stops, so the result is {B, C} and D is left out. The depth limit
     * also ends the walk on cyclic references.
     */
    private Set<CustomEntity> getChildCustomEntities(List<CustomEntityXref> xrefs, Set<CustomEntity> customEntities,
                                                     int level) {
        // emptyIfNull lets a null xref list yield no iterations instead of failing.
        for (CustomEntityXref xref : CollectionUtils.emptyIfNull(xrefs)) {
            CustomEntity child = xref.getChildCustomEntity();
            customEntities.add(child);
            // Recursion happens only for a child that has its own xrefs, and only from level 1.
            // Level-2 children are added but never expanded.
            if (CollectionUtils.isNotEmpty(child.getChildCustomEntityXrefs()) && level < 2) {//recursive....
                customEntities = getChildCustomEntities(child.getChildCustomEntityXrefs(), customEntities, level + 1);
            }
        }

        return customEntities;
    }

    /**
     * Indexes field configs by FieldDefinition name. Example: configs named title, body, title (in
     * list order) produce a map of two entries, where title maps to the later config because the
     * merge function keeps b.
     */
    @Override
    public Map<String, FieldConfig> getFieldConfigMap() {
        // A null or empty list returns null, not an empty map, so callers must null-check the
        // result.
        if (CollectionUtils.isEmpty(fieldConfigs)) {
            return null;
        }

        return fieldConfigs.stream()
                .collect(Collectors.toMap(FieldDefinition::getName,
                        fieldConfig -> fieldConfig, (a, b) -> b));
    }

    /**
     * Null-safe read for callers; a null column is reported as false. The raw value is still
     * available from getForceValidateTimesFirst.
     */
    @Override
    public Boolean isForceValidateTimesFirst() {
        return forceValidateTimesFirst == null ? false : forceValidateTimesFirst;
    }

    /**
     * Returns null when the list itself is null. Otherwise it returns a new list, possibly empty,
     * holding the configs whose stored type string equals validationType.getType(), in their
     * original order.
     */
    @Override
    public List<ValidationConfig> getValidationConfigs(ValidationType validationType) {
        if (this.validationConfigs == null) {
            return null;
        }

        List<ValidationConfig> configs = new ArrayList<>();
        for (ValidationConfig config : this.validationConfigs) {
            // Compares the config's stored type with the enum's type string, not with the enum
            // object itself.
            if (config.getValidationType().equals(validationType.getType())) {
                configs.add(config);
            }
        }

        return configs;
    }

    /**
     * Converts the stored string back to the enum type through EnumTypeUtil.
     */
    @Override
    public CustomEntityTargetEntityType getCustomEntityTargetEntityType() {
        return EnumTypeUtil.getEnumType(CustomEntityTargetEntityType.class,
                customEntityTargetEntityType);
    }

    /**
     * Stores the enum's type string through EnumTypeUtil, the inverse of the getter above.
     */
    @Override
    public void setCustomEntityTargetEntityType(CustomEntityTargetEntityType customEntityTargetEntityType) {
        this.customEntityTargetEntityType = EnumTypeUtil.getType(customEntityTargetEntityType);
    }

    /**
     * Satisfies AdminMainEntity by reusing the name column as the main display name.
     */
    public String getMainEntityName() {
        return getName();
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

    @Override
    public String getAdminModuleKey() {
        return adminModuleKey;
    }

    @Override
    public String getAdminSectionName() {
        return adminSectionName;
    }

    @Override
    public Integer getAdminSectionOrder() {
        return adminSectionOrder;
    }

    @Override
    public String getListFields() {
        return listFields;
    }

    @Override
    public String getFormFields() {
        return formFields;
    }

    @Override
    public String getViewListAuthType() {
        return viewListAuthType;
    }

    @Override
    public String getViewAuthType() {
        return viewAuthType;
    }

    @Override
    public String getCreateAuthType() {
        return createAuthType;
    }

    @Override
    public String getUpdateAuthType() {
        return updateAuthType;
    }

    @Override
    public String getRemoveAuthType() {
        return removeAuthType;
    }

    @Override
    public String getCommentAuthType() {
        return commentAuthType;
    }

    @Override
    public CustomEntity getParentCustomEntity() {
        return parentCustomEntity;
    }

    @Override
    public Map<String, CustomEntityAttribute> getCustomEntityAttributes() {
        return customEntityAttributes;
    }

    @Override
    public List<CustomEntityXref> getChildCustomEntityXrefs() {
        return childCustomEntityXrefs;
    }

    @Override
    public List<DataRow> getDataRows() {
        return dataRows;
    }

    @Override
    public List<FieldConfig> getFieldConfigs() {
        return fieldConfigs;
    }

    @Override
    public List<PageConfig> getPageConfigs() {
        return pageConfigs;
    }

    @Override
    public Integer getRestrictCreateTimes() {
        return restrictCreateTimes;
    }

    @Override
    public Integer getRestrictUpdateTimes() {
        return restrictUpdateTimes;
    }

    @Override
    public Integer getRestrictCommentTimes() {
        return restrictCommentTimes;
    }

    /**
     * Raw accessor that may return null, unlike isForceValidateTimesFirst.
     */
    public Boolean getForceValidateTimesFirst() {
        return forceValidateTimesFirst;
    }

    @Override
    public List<ValidationConfig> getValidationConfigs() {
        return validationConfigs;
    }

    /**
     * Assigns the key directly, bypassing the IdGenerator path.
     */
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

    @Override
    public void setAdminModuleKey(final String adminModuleKey) {
        this.adminModuleKey = adminModuleKey;
    }

    @Override
    public void setAdminSectionName(final String adminSectionName) {
        this.adminSectionName = adminSectionName;
    }

    @Override
    public void setAdminSectionOrder(final Integer adminSectionOrder) {
        this.adminSectionOrder = adminSectionOrder;
    }

    @Override
    public void setListFields(final String listFields) {
        this.listFields = listFields;
    }

    @Override
    public void setFormFields(final String formFields) {
        this.formFields = formFields;
    }

    @Override
    public void setViewListAuthType(final String viewListAuthType) {
        this.viewListAuthType = viewListAuthType;
    }

    @Override
    public void setViewAuthType(final String viewAuthType) {
        this.viewAuthType = viewAuthType;
    }

    @Override
    public void setCreateAuthType(final String createAuthType) {
        this.createAuthType = createAuthType;
    }

    @Override
    public void setUpdateAuthType(final String updateAuthType) {
        this.updateAuthType = updateAuthType;
    }

    @Override
    public void setRemoveAuthType(final String removeAuthType) {
        this.removeAuthType = removeAuthType;
    }

    @Override
    public void setCommentAuthType(final String commentAuthType) {
        this.commentAuthType = commentAuthType;
    }

    /**
     * Null is accepted here; isUseSortPriority later reads it as false.
     */
    @Override
    public void setUseSortPriority(final Boolean useSortPriority) {
        this.useSortPriority = useSortPriority;
    }

    @Override
    public void setParentCustomEntity(final CustomEntity parentCustomEntity) {
        this.parentCustomEntity = parentCustomEntity;
    }

    /**
     * Hibernate tracks orphan removal on the collection instance it loaded. On a managed entity,
     * change the returned map or list rather than passing in a new one here or in the collection
     * setters below.
     */
    @Override
    public void setCustomEntityAttributes(final Map<String, CustomEntityAttribute> customEntityAttributes) {
        this.customEntityAttributes = customEntityAttributes;
    }

    /**
     * Replacing this list also changes what getChildCustomEntities walks on its next call.
     */
    @Override
    public void setChildCustomEntityXrefs(final List<CustomEntityXref> childCustomEntityXrefs) {
        this.childCustomEntityXrefs = childCustomEntityXrefs;
    }

    @Override
    public void setDataRows(final List<DataRow> dataRows) {
        this.dataRows = dataRows;
    }

    /**
     * getFieldConfigMap reads this list on every call, so a new list changes its result right
     * away.
     */
    @Override
    public void setFieldConfigs(final List<FieldConfig> fieldConfigs) {
        this.fieldConfigs = fieldConfigs;
    }

    @Override
    public void setPageConfigs(final List<PageConfig> pageConfigs) {
        this.pageConfigs = pageConfigs;
    }

    @Override
    public void setRestrictCreateTimes(final Integer restrictCreateTimes) {
        this.restrictCreateTimes = restrictCreateTimes;
    }

    @Override
    public void setRestrictUpdateTimes(final Integer restrictUpdateTimes) {
        this.restrictUpdateTimes = restrictUpdateTimes;
    }

    @Override
    public void setRestrictCommentTimes(final Integer restrictCommentTimes) {
        this.restrictCommentTimes = restrictCommentTimes;
    }

    /**
     * Null is stored as given; only isForceValidateTimesFirst maps it to false.
     */
    @Override
    public void setForceValidateTimesFirst(final Boolean forceValidateTimesFirst) {
        this.forceValidateTimesFirst = forceValidateTimesFirst;
    }

    @Override
    public void setValidationConfigs(final List<ValidationConfig> validationConfigs) {
        this.validationConfigs = validationConfigs;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(final String templatePath) {
        this.templatePath = templatePath;
    }

    @Override
    public String getMetaTitle() {
        return metaTitle;
    }

    @Override
    public void setMetaTitle(final String metaTitle) {
        this.metaTitle = metaTitle;
    }

    @Override
    public String getMetaDescription() {
        return metaDescription;
    }

    @Override
    public void setMetaDescription(final String metaDescription) {
        this.metaDescription = metaDescription;
    }

    @Override
    public Boolean isArchived() {
        return archived != null && archived;
    }

    /**
     * Null is stored as given; isArchived still reports false for it.
     */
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
