/*
 * Defines a JPA entity that stores one custom field definition: its key name, display label, value
 * type, the entity type it attaches to, optional enumeration sources, and admin-form layout and
 * validation settings. Rows live in T_CUSTOM_FIELD, and the @AdminPresentation annotations on each
 * field set how the admin form orders, groups, shows and validates that property. The stored
 * strings fieldType and targetEntity are resolved into CustomFieldType and
 * CustomFieldTargetEntityType instances on each call, and the derived getters
 * getSupportedFieldType, getAdditionalForeignKeyClass and getMainEntityName build on those
 * resolutions. Nothing derived is kept on the object, so a setter change to fieldType or
 * targetEntity shows up on the next derived read.
 */
package io.lanrara.cms.field.domain;

import io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType;
import io.lanrara.cms.field.domain.type.CustomFieldType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.StringUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationImpl;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.DerivedVisibleValue;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JOINED inheritance means any subclass entity gets its own table joined to T_CUSTOM_FIELD by
 * primary key, so columns declared here stay in this table. READ_WRITE caching keeps instances in
 * the named second-level cache region, so direct SQL updates to T_CUSTOM_FIELD can be masked by
 * cached copies.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_FIELD")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomFieldConfigElements")
@AdminPresentationClass(friendlyName = "CustomFieldImpl", evictMetadataCacheOnMerge = true)
public class CustomFieldImpl implements CustomField, AdminMainEntity {
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomField", columnName = "CF_ID")
    protected Long id;
    /**
     * Key name of the field. ADD_ONLY lets the admin set it only when creating the record. The
     * unique-value validator lists targetEntity under OTHER_FIELDS, so the uniqueness check is
     * configured together with the target entity. The regex accepts only letters, digits, hyphen
     * and underscore: "price_1" and "size-XL" pass, while "price 1" fails on the space. Because
     * the pattern uses *, an empty string would match it, so the REQUIRED override is what rejects
     * a blank name. getRuleFieldName and getMainEntityName both embed this value.
     */
    @Column(name = "NAME")
    @Description(name = "CustomFieldImpl_Name", comment = "CustomFieldImpl_Name_Tooltip")
    @AdminPresentation(
            friendlyName = "CustomFieldImpl_Name",
            prominent = true,
            gridOrder = 1000,
            order = 1000,
            requiredOverride = RequiredOverride.REQUIRED,
            modifiableType = ModifiableType.ADD_ONLY,
            validationConfigurations = {
                    @ValidationConfiguration(validationImplementation = "blUniqueValueValidator", configurationItems = {
                            @ConfigurationItem(itemName = "errorMessage", itemValue = "admin.message.error.duplicated.key"),
                            @ConfigurationItem(itemName = "ONE_TIME_ONLY", itemValue = "true"),
                            @ConfigurationItem(itemName = "OTHER_FIELDS", itemValue = "targetEntity")
                    }),
                    @ValidationConfiguration(validationImplementation = "blRegexPropertyValidator", configurationItems = {
                            @ConfigurationItem(itemName = "errorMessage", itemValue = "error.message.input.english_number"),
                            @ConfigurationItem(itemName = "regularExpression", itemValue = "^[a-zA-Z0-9-_]*$")
                    })
            },
            tooltip = "CustomFieldImpl_Name_Tooltip"
    )
    protected String name;
    /**
     * Human-readable label, required in the admin form; getLabel appends it after the entity name.
     */
    @Column(name = "FRIENDLY_NAME")
    @Description(name = "CustomFieldImpl_FriendlyName", comment = "CustomFieldImpl_FriendlyName_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_FriendlyName",
            prominent = true,
            gridOrder = 2000,
            order = 2000,
            requiredOverride = RequiredOverride.REQUIRED,
            tooltip = "CustomFieldImpl_FriendlyName_Tooltip")
    protected String friendlyName;
    /**
     * Default value kept as free text whatever fieldType is chosen; this class does no parsing or
     * type checking of it.
     */
    @Column(name = "DEFAULT_VALUE")
    @Description(name = "CustomFieldImpl_DefaultValue", comment = "CustomFieldImpl_DefaultValue_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_DefaultValue",
            order = 3000,
            tooltip = "CustomFieldImpl_DefaultValue_Tooltip")
    protected String defaultValue;
    /**
     * Stores the name of a CustomFieldType constant as a plain string, fixed after creation by
     * ADD_ONLY. Each derivedVisible entry ties the admin visibility of other properties to the
     * selected value: choosing "BROADLEAF_ENUMERATION" reveals broadleafEnumeration, and
     * "DATA_DRIVEN_ENUMERATION" reveals dataDrivenEnumeration. Those dependents are marked
     * dependantVisible, so they stay hidden until their trigger value is chosen.
     */
    @Column(name = "FIELD_TYPE")
    @Description(name = "CustomFieldImpl_FieldType", comment = "CustomFieldImpl_FieldType_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_FieldType",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            requiredOverride = RequiredOverride.REQUIRED,
            broadleafEnumeration = "io.lanrara.cms.field.domain.type.CustomFieldType",
            prominent = true,
            gridOrder = 4000,
            order = 4000,
            tooltip = "CustomFieldImpl_FieldType_Tooltip",
            modifiableType = ModifiableType.ADD_ONLY,
            derivedVisible = {
                    @DerivedVisibleValue(value = "STRING", derivedPropertyName = {"textareaFlag", "largeEntry"}),
                    @DerivedVisibleValue(value = "BROADLEAF_ENUMERATION", derivedPropertyName = "broadleafEnumeration"),
                    @DerivedVisibleValue(value = "DATA_DRIVEN_ENUMERATION", derivedPropertyName = "dataDrivenEnumeration"),
            }
    )
    protected String fieldType;
    /**
     * Persisted but excluded from the admin form, so only code can set it; nothing in this class
     * reads it apart from its getter.
     */
    @Column(name = "ATTRIBUTE_NAME")
    @Description(name = "CustomFieldImpl_AttributeName", comment = "CustomFieldImpl_AttributeName_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_AttributeName",
            tooltip = "CustomFieldImpl_AttributeName_Tooltip",
            order = 5000,
            excluded = true
    )
    protected String attributeName;
    /**
     * Name of a CustomFieldTargetEntityType constant, required and ADD_ONLY.
     * getCustomFieldTargetEntityType resolves it, and getMainEntityName needs it set, because it
     * calls a method on that resolved type.
     */
    @Column(name = "TARGET_ENTITY")
    @Description(name = "CustomFieldImpl_TargetEntity", comment = "CustomFieldImpl_TargetEntity_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_TargetEntity",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            requiredOverride = RequiredOverride.REQUIRED,
            broadleafEnumeration = "io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType",
            prominent = true,
            gridOrder = 6000,
            order = 6000,
            tooltip = "CustomFieldImpl_TargetEntity_Tooltip",
            modifiableType = ModifiableType.ADD_ONLY
    )
    protected String targetEntity;
    /**
     * Optional link through the ENUM_ID foreign key to a data-driven enumeration, shown only when
     * fieldType is DATA_DRIVEN_ENUMERATION. The lookup shows each candidate's "key" property.
     */
    @ManyToOne(targetEntity = DataDrivenEnumerationImpl.class)
    @JoinColumn(name = "ENUM_ID")
    @Description(name = "CustomFieldImpl_DataDrivenEnumeration", comment = "CustomFieldImpl_DataDrivenEnumeration_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_DataDrivenEnumeration",
            tooltip = "CustomFieldImpl_DataDrivenEnumeration_Tooltip",
            modifiableType = ModifiableType.ADD_ONLY,
            dependantVisible = true,
            order = 7000)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "key")

    protected DataDrivenEnumeration dataDrivenEnumeration;
    /**
     * Holds an enumeration class name as text, shown only when fieldType is BROADLEAF_ENUMERATION;
     * this class never loads or checks that class.
     */
    @Column(name = "BROADLEAF_ENUM")
    @Description(name = "CustomFieldImpl_BroadleafEnumeration", comment = "CustomFieldImpl_BroadleafEnumeration_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_BroadleafEnumeration",
            order = 8000,
            tooltip = "CustomFieldImpl_BroadleafEnumeration_Tooltip",
            modifiableType = ModifiableType.ADD_ONLY,
            dependantVisible = true
    )
    protected String broadleafEnumeration;
    /**
     * Starts as false in Java, so a newly built instance reports false rather than null before
     * persistence. Its visibility follows fieldType through the STRING derivedVisible rule.
     */
    @Column(name = "LARGE_ENTRY")
    @Description(name = "CustomFieldImpl_LargeEntry", comment = "CustomFieldImpl_LargeEntry_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_LargeEntry", defaultValue = "false", group = "Tab_Advanced", groupOrder = 200
            , order = 1000
            , tooltip = "CustomFieldImpl_LargeEntry_Tooltip", dependantVisible = true)
    protected Boolean largeEntry = false;
    /**
     * Unlike largeEntry, this has no Java initializer: defaultValue "false" applies only to
     * admin-form defaults, so an instance built in code holds null until set.
     */
    @Column(name = "SHOW_RULE_BUILDER")
    @Description(name = "CustomFieldImpl_ShowRuleBuilder", comment = "CustomFieldImpl_ShowRuleBuilder_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_ShowRuleBuilder", group = "Tab_Advanced", groupOrder = 200, order = 2000,
            tooltip = "CustomFieldImpl_ShowRuleBuilder_Tooltip", defaultValue = "false")
    protected Boolean showRuleBuilder;
    /**
     * Null on instances built in code; "false" is only the admin-form default. isGridVisible
     * passes the null through.
     */
    @Column(name = "SHOW_GRID_VISIBLE")
    @Description(name = "CustomFieldImpl_GridVisible", comment = "CustomFieldImpl_GridVisible_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_GridVisible", group = "Tab_Advanced", groupOrder = 200, order = 3000,
            defaultValue = "false", tooltip = "CustomFieldImpl_GridVisible_Tooltip")
    protected Boolean gridVisible;
    /**
     * The "9999" default applies only in the admin form; a programmatically built instance holds
     * null.
     */
    @Column(name = "GRID_ORDER")
    @Description(name = "CustomFieldImpl_GridOrder", comment = "CustomFieldImpl_GridOrder_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_GridOrder", group = "Tab_Advanced", groupOrder = 200, order = 4000,
            defaultValue = "9999", tooltip = "CustomFieldImpl_GridOrder_Tooltip")
    protected Integer gridOrder;
    /**
     * Excluded from the admin form, so this width text is set only through code and stored
     * unvalidated as a String.
     */
    @Column(name = "COLUMN_WIDTH")
    @Description(name = "CustomFieldImpl_ColumnWidth", comment = "CustomFieldImpl_ColumnWidth_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_ColumnWidth",
            excluded = true,
            group = "Tab_Advanced", groupOrder = 200, order = 5000,
            tooltip = "CustomFieldImpl_ColumnWidth_Tooltip")
    protected String columnWidth;
    /**
     * Initialised to false so isSearchFacet returns false, not null, on a fresh instance.
     */
    @Column(name = "IS_SEARCH_FACET")
    @Description(name = "CustomFieldImpl_IsSearchFacet", comment = "CustomFieldImpl_IsSearchFacet_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_IsSearchFacet",
            order = 6000,
            group = "Tab_Advanced", groupOrder = 200,
            defaultValue = "false",
            tooltip = "CustomFieldImpl_IsSearchFacet_Tooltip")
    protected Boolean searchFacet = false;
    /**
     * Initialised to false so isAllowMultiples returns false, not null, until set otherwise.
     */
    @Column(name = "ALLOW_MULTIPLES")
    @Description(name = "CustomFieldImpl_AllowMultiples", comment = "CustomFieldImpl_AllowMultiples_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_AllowMultiples",
            order = 7000,
            group = "Tab_Advanced", groupOrder = 200,
            defaultValue = "false",
            tooltip = "CustomFieldImpl_AllowMultiples_Tooltip")
    protected Boolean allowMultiples = false;
    /**
     * Field position in generated forms. The "99999" default exists only in admin metadata; the
     * Java field starts null. This property and the later form-layout ones sit on the Tab_AdminUI
     * tab.
     */
    @Column(name = "FIELD_ORDER")
    @Description(name = "CustomFieldImpl_FieldOrder", comment = "CustomFieldImpl_FieldOrder_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_FieldOrder",
            group = "Group_FormField", groupOrder = 1500, order = 1000,
            defaultValue = "99999", tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_FieldOrder_Tooltip")
    protected Integer order;
    /**
     * Optional hint text for the generated form field, stored as entered.
     */
    @Column(name = "FIELD_HINT")
    @Description(name = "CustomFieldImpl_HintMessage", comment = "CustomFieldImpl_HintMessage_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_HintMessage",
            group = "Group_FormField", groupOrder = 1500, order = 2000,
            tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_HintMessage_Tooltip")
    protected String hint;
    /**
     * Optional help text, stored unchanged like hint and tooltip.
     */
    @Column(name = "FIELD_HELP_TEXT")
    @Description(name = "CustomFieldImpl_HelpText", comment = "CustomFieldImpl_HelpText_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_HelpText",
            group = "Group_FormField", groupOrder = 1500, order = 3000,
            tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_HelpText_Tooltip")
    protected String helpText;
    /**
     * Tooltip text for the generated field; distinct from the tooltip attributes in these
     * annotations, which label this entity's own admin form.
     */
    @Column(name = "FIELD_TOOLTIP")
    @Description(name = "CustomFieldImpl_Tooltip", comment = "CustomFieldImpl_Tooltip_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_Tooltip",
            group = "Group_FormField", groupOrder = 1500, order = 4000,
            tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_Tooltip_Tooltip")
    protected String tooltip;
    /**
     * Group the generated field is placed in. "Group_Attribute" is only the admin-form default;
     * code-built instances start null.
     */
    @Column(name = "FIELD_GROUP")
    @Description(name = "CustomFieldImpl_Group", comment = "CustomFieldImpl_Group_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_Group",
            group = "Group_FormGroup", groupOrder = 1600, order = 5000,
            defaultValue = "Group_Attribute", tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_Group_Tooltip")
    protected String group;
    /**
     * Sort order of that group. The admin default is 17000000, but the Java field itself starts
     * null.
     */
    @Column(name = "FIELD_GROUP_ORDER")
    @Description(name = "CustomFieldImpl_GroupOrder", comment = "CustomFieldImpl_GroupOrder_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_GroupOrder",
            group = "Group_FormGroup", groupOrder = 1600, order = 6000,
            defaultValue = "17000000", tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_GroupOrder_Tooltip")
    protected Integer groupOrder;
    /**
     * Tab the generated field appears on, with "Tab_General" as the admin-form default only.
     */
    @Column(name = "FIELD_TAB")
    @Description(name = "CustomFieldImpl_Tab", comment = "CustomFieldImpl_Tab_Tooltip")
    @AdminPresentation(friendlyName = "CustomFieldImpl_Tab",
            group = "Group_FormTab", groupOrder = 1700, order = 7000,
            defaultValue = "Tab_General", tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_Tab_Tooltip")
    protected String tab;
    @Column(name = "FIELD_TAB_ORDER")
    @AdminPresentation(friendlyName = "CustomFieldImpl_TabOrder",
            group = "Group_FormTab", groupOrder = 1700, order = 8000,
            defaultValue = "100", tab = "Tab_AdminUI", tabOrder = 800,
            tooltip = "CustomFieldImpl_TabOrder_Tooltip")
    protected Integer tabOrder;
    /**
     * Pattern text for validating values of the generated field. It is stored as given; this class
     * never compiles it, so a malformed pattern is not caught here.
     */
    @Column(name = "VALIDATION_REG_EX")
    @AdminPresentation(friendlyName = "CustomFieldImpl_ValidationRegEx",
            group = "Tab_Validation", groupOrder = 1100, order = 1000,
            tab = "Tab_Validation", tabOrder = 900,
            tooltip = "CustomFieldImpl_ValidationRegEx_Tooltip")
    protected String validationRegEx;
    /**
     * Message key for a value that fails validationRegEx; kept as a key, not resolved text.
     */
    @Column(name = "VALIDATION_ERROR_MESSAGE_KEY")
    @AdminPresentation(friendlyName = "CustomFieldImpl_ValidationErrorMessageKey",
            group = "Tab_Validation", groupOrder = 1100, order = 2000,
            tab = "Tab_Validation", tabOrder = 900,
            tooltip = "CustomFieldImpl_ValidationErrorMessageKey_Tooltip")
    protected String validationErrorMessageKey;
    /**
     * No Java initializer, so isRequiredFlag can return null; callers that unbox it to boolean
     * must handle that case.
     */
    @Column(name = "REQUIRED_FLAG")
    @AdminPresentation(friendlyName = "CustomFieldImpl_RequiredFlag",
            order = 3000,
            group = "Tab_Validation", groupOrder = 1100,
            tab = "Tab_Validation", tabOrder = 900,
            defaultValue = "false")
    protected Boolean requiredFlag;
    /**
     * Optional length limit for the generated field's value; null means none is recorded, and no
     * range check is made here.
     */
    @Column(name = "MAX_LENGTH")
    @AdminPresentation(friendlyName = "CustomFieldImpl_MaxLength",
            order = 4000,
            group = "Tab_Validation", groupOrder = 1100,
            tab = "Tab_Validation", tabOrder = 900,
            tooltip = "CustomFieldImpl_MaxLength_Tooltip")
    protected Integer maxLength;

    /**
     * Boolean-style alias of getRequiredFlag; it returns the wrapper, so null is possible.
     */
    public Boolean isRequiredFlag() {
        return getRequiredFlag();
    }

    /**
     * Alias of getAllowMultiples; false on a fresh instance because of the field initializer.
     */
    public Boolean isAllowMultiples() {
        return getAllowMultiples();
    }

    /**
     * Reads through the private getLargeEntry, the only getter for largeEntry, so outside callers
     * see it only through this method.
     */
    public Boolean isLargeEntry() {
        return getLargeEntry();
    }

    /**
     * Resolves targetEntity on each call. A null string short-circuits to null before getInstance
     * is reached; a non-null name goes straight to getInstance, so any unmatched name is handled
     * there.
     */
    public CustomFieldTargetEntityType getCustomFieldTargetEntityType() {
        return ((getTargetEntity() == null) ? null :
                CustomFieldTargetEntityType.getInstance(CustomFieldTargetEntityType.class, getTargetEntity()));
    }

    /**
     * Maps the stored type to the admin field type in three cases, each traced below.
     */
    public SupportedFieldType getSupportedFieldType() {
        // A null fieldType string skips resolution and falls to the else branch.
        if (getFieldType() != null) {
            CustomFieldType fieldType = getCustomFieldType();
            // A stored name that resolves to null also yields STRING, so callers always get a
            // non-null result.
            if (fieldType == null) {
                return SupportedFieldType.STRING;
            }
            // Resolved case: for example, a stored "BROADLEAF_ENUMERATION" resolving to a constant
            // returns whatever that constant reports.
            return fieldType.getSupportedFieldType();
        } else {
            // Null fieldType case: such a record is treated as a plain string field.
            return SupportedFieldType.STRING;
        }
    }

    /**
     * Resolves the stored field type name into its {@link io.lanrara.cms.field.domain.type.CustomFieldType}
     */
    public CustomFieldType getCustomFieldType() {
        // Reads the field directly, not through getFieldType, and repeats the lookup on every
        // call, so results follow the latest setFieldType.
        return ((fieldType == null) ? null : CustomFieldType.getInstance(CustomFieldType.class, fieldType));
    }

    /**
     * Passes gridVisible through unchanged, so null is possible here.
     */
    public Boolean isGridVisible() {
        return getGridVisible();
    }

    /**
     * Returns showRuleBuilder as stored, null until set, since the field has no initializer.
     */
    public Boolean isShowRuleBuilder() {
        return getShowRuleBuilder();
    }

    /**
     * Returns the target entity class name when the field type is a lookup type
     */
    public String getAdditionalForeignKeyClass() {
        // Reads the field directly, while the local declared next has the same name and shadows it
        // for the rest of this block.
        if (fieldType != null) {
            CustomFieldType fieldType = getCustomFieldType();
            // Both conditions must hold: the name must resolve to a type, and that type must
            // report itself as a lookup; otherwise control reaches the null return.
            if (fieldType != null && fieldType.isLookup()) {
                return fieldType.getTargetEntityClassName();
            }
        }
        // Null covers a missing fieldType, an unresolved name and any non-lookup type alike.
        return null;
    }

    /**
     * Returns the boxed searchFacet, false by default from its initializer.
     */
    public Boolean isSearchFacet() {
        return getSearchFacet();
    }

    /**
     * Builds a display label from the entity name and this field's friendly name.
     */
    public String getLabel(String entityName) {
        // StringUtils.capitalize upper-cases only the first character ("product" becomes
        // "Product") and returns null for null. The three pieces go to StringUtil.merge in order:
        // capitalised entity name, " - ", friendly name.
        return StringUtil.merge(new String[]{StringUtils.capitalize(entityName), " - ", getFriendlyName()});
    }

    /**
     * Builds a getter-call expression that names this field, for use in rule expressions.
     */
    public String getRuleFieldName(String attributeGetter, String separator) {
        // Pieces go to StringUtil.merge in this order: the getter text, "()", the caller's
        // separator, then name; for example "getAttributes", "()", "." and "color" line up as a
        // call followed by the key.
        return StringUtil.merge(new String[]{attributeGetter, "()", separator, getName()});
    }

    /**
     * Implements AdminMainEntity to give the admin UI a title combining the target entity's
     * friendly type and this field's name.
     */
    @Override
    public String getMainEntityName() {
        // getCustomFieldTargetEntityType returns null when targetEntity is null, and calling
        // getFriendlyType on it then throws a NullPointerException; this relies on targetEntity
        // being set, as the admin form requires.
        return getCustomFieldTargetEntityType().getFriendlyType() + " | " + getName();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getTargetEntity() {
        return targetEntity;
    }

    public DataDrivenEnumeration getDataDrivenEnumeration() {
        return dataDrivenEnumeration;
    }

    public String getBroadleafEnumeration() {
        return broadleafEnumeration;
    }

    public Boolean getShowRuleBuilder() {
        return showRuleBuilder;
    }

    public Boolean getGridVisible() {
        return gridVisible;
    }

    public Integer getGridOrder() {
        return gridOrder;
    }

    public String getColumnWidth() {
        return columnWidth;
    }

    public Boolean getSearchFacet() {
        return searchFacet;
    }

    public Boolean getAllowMultiples() {
        return allowMultiples;
    }

    public Integer getOrder() {
        return order;
    }

    public String getHint() {
        return hint;
    }

    public String getHelpText() {
        return helpText;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getGroup() {
        return group;
    }

    public Integer getGroupOrder() {
        return groupOrder;
    }

    public String getTab() {
        return tab;
    }

    public Integer getTabOrder() {
        return tabOrder;
    }

    public String getValidationRegEx() {
        return validationRegEx;
    }

    public String getValidationErrorMessageKey() {
        return validationErrorMessageKey;
    }

    public Boolean getRequiredFlag() {
        return requiredFlag;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setFriendlyName(final String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Replaces the raw type name; the result is not checked against CustomFieldType here, and
     * unresolvable names later fall back to STRING in getSupportedFieldType.
     */
    public void setFieldType(final String fieldType) {
        this.fieldType = fieldType;
    }

    public void setAttributeName(final String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * Not checked against CustomFieldTargetEntityType here; getMainEntityName depends on this
     * value being set.
     */
    public void setTargetEntity(final String targetEntity) {
        this.targetEntity = targetEntity;
    }

    public void setDataDrivenEnumeration(final DataDrivenEnumeration dataDrivenEnumeration) {
        this.dataDrivenEnumeration = dataDrivenEnumeration;
    }

    public void setBroadleafEnumeration(final String broadleafEnumeration) {
        this.broadleafEnumeration = broadleafEnumeration;
    }

    /**
     * Accepts null, which overrides the false initializer and makes isLargeEntry return null.
     */
    public void setLargeEntry(final Boolean largeEntry) {
        this.largeEntry = largeEntry;
    }

    public void setShowRuleBuilder(final Boolean showRuleBuilder) {
        this.showRuleBuilder = showRuleBuilder;
    }

    public void setGridVisible(final Boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public void setGridOrder(final Integer gridOrder) {
        this.gridOrder = gridOrder;
    }

    public void setColumnWidth(final String columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setSearchFacet(final Boolean searchFacet) {
        this.searchFacet = searchFacet;
    }

    public void setAllowMultiples(final Boolean allowMultiples) {
        this.allowMultiples = allowMultiples;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setHint(final String hint) {
        this.hint = hint;
    }

    public void setHelpText(final String helpText) {
        this.helpText = helpText;
    }

    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setGroupOrder(final Integer groupOrder) {
        this.groupOrder = groupOrder;
    }

    public void setTab(final String tab) {
        this.tab = tab;
    }

    public void setTabOrder(final Integer tabOrder) {
        this.tabOrder = tabOrder;
    }

    public void setValidationRegEx(final String validationRegEx) {
        this.validationRegEx = validationRegEx;
    }

    public void setValidationErrorMessageKey(final String validationErrorMessageKey) {
        this.validationErrorMessageKey = validationErrorMessageKey;
    }

    public void setRequiredFlag(final Boolean requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    public void setMaxLength(final Integer maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Private, so the public isLargeEntry is the only way other code reads largeEntry.
     */
    private Boolean getLargeEntry() {
        return largeEntry;
    }
}
