/*
 * JPA entity holding the configuration of one field of a custom entity: its name, label, type,
 * validation rules and admin UI placement and texts. The field type is kept as one string. It
 * either names a type constant or encodes an additional foreign key as the constant, a '|' and a
 * class name. The type getters and setters translate between that string and the enums. Getters
 * for nullable flags and order substitute defaults. createOrRetrieveCopyInstance copies the
 * settings into a clone supplied by a multi-tenant copy context.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.DerivedVisibleValue;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.EnumTypeUtil;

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
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.dalnovan.cms.field.domain.FieldDefinition;
import org.dalnovan.cms.field.type.FieldType;
import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationImpl;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Joined inheritance gives each subclass its own table, joined to this one by id. Rows are cached
 * read-write in the shared config cache region. Lombok equality covers every field except
 * customEntity and the two audit fields, so two configs compare by their own settings only.
 */
@SuppressWarnings("Duplicates")
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY_FIELD_CONFIG")
@Getter
@Setter
@EqualsAndHashCode
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "FieldConfigImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class FieldConfigImpl implements FieldConfig {

    /**
     * Id values come from the generator registered as FieldConfigId and are stored in CFG_ID.
     */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "FieldConfigId", columnName = "CFG_ID")
    protected Long id;

    /**
     * Owning custom entity; it is mandatory (optional = false). Only REFRESH cascades, so
     * persisting or removing a config never saves or deletes the owner. The owner is hidden on the
     * admin form, and lookups display its name.
     */
    @ManyToOne(targetEntity = CustomEntityImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CE_ID")
    @AdminPresentation(excluded = true)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "name")
    @Description(name = "CustomEntity Id", comment = "매핑된 CustomEntity ID")
    @EqualsAndHashCode.Exclude
    protected CustomEntity customEntity;

    /**
     * Name is settable only when adding. Its uniqueness is checked together with customEntity.id,
     * so two entities may each have a field called "code" but one entity may not have it twice.
     * The regex accepts letters, digits, '-' and '_': "first_name" passes, "first name" fails.
     */
    @Column(name = "NAME")
    @Description(name = "FieldConfigImpl_Name", comment = "FieldConfigImpl_Name_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_Name", order = 1000, prominent = true, gridOrder = 1000,
            requiredOverride = RequiredOverride.REQUIRED, tooltip = "FieldConfigImpl_Name_Tooltip",
            modifiableType = ModifiableType.ADD_ONLY,
            validationConfigurations = {@ValidationConfiguration(validationImplementation = "blUniqueValueValidator",
                    configurationItems = {@ConfigurationItem(itemName = "errorMessage", itemValue = "admin.message.error.duplicated.key"),
                            @ConfigurationItem(itemName = "ADD_ONLY", itemValue = "true"),
                            @ConfigurationItem(itemName = "OTHER_FIELDS", itemValue = "customEntity:customEntity.id")
                    }),
                    @ValidationConfiguration(
                            validationImplementation = "blRegexPropertyValidator",
                            configurationItems = {
                                    @ConfigurationItem(itemName = "errorMessage", itemValue = "message.error.regex.number.english.ext"),
                                    @ConfigurationItem(
                                            itemName = "regularExpression",
                                            itemValue = "^[a-zA-Z0-9-_]*$"
                                    )
                            }
                    )
            })
    protected String name;

    /**
     * Required display label, shown in the grid.
     */
    @Column(name = "FRIENDLY_NAME")
    @Description(name = "FieldConfigurationImpl_FriendlyName", comment = "FieldConfigurationImpl_FriendlyName_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigurationImpl_FriendlyName", order = 21000,
            prominent = true, gridOrder = 2000, requiredOverride = RequiredOverride.REQUIRED,
            tooltip = "FieldConfigurationImpl_FriendlyName_Tooltip")
    protected String friendlyName;

    /**
     * Raw type string, picked in the admin from the FieldType enumeration and defaulting to
     * STRING. Choosing STRING reveals maxLength, minLength and textAreaFlag. Choosing ENUMERATION
     * reveals dataDrivenEnumeration. These are the fields marked dependentVisible.
     */
    @Column(name = "FIELD_TYPE")
    @Description(name = "FieldConfigImpl_FieldType", comment = "org.dalnovan.cms.field.type.FieldType 참조")
    @AdminPresentation(friendlyName = "FieldConfigImpl_FieldType", order = 2000,
            prominent = true, gridOrder = 2000, fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            modifiableType = ModifiableType.ADD_ONLY,
            broadleafEnumeration = "org.dalnovan.cms.field.type.FieldType",
            requiredOverride = RequiredOverride.REQUIRED, defaultValue = "STRING",
            derivedVisible = {
                    @DerivedVisibleValue(value = "STRING", derivedPropertyName = {"maxLength", "minLength", "textAreaFlag"}),
                    @DerivedVisibleValue(value = "ENUMERATION", derivedPropertyName = "dataDrivenEnumeration")
            })
    protected String fieldType;

    /**
     * Value list for ENUMERATION-typed fields, chosen by its key in the admin lookup.
     */
    @ManyToOne(targetEntity = DataDrivenEnumerationImpl.class)
    @JoinColumn(name = "ENUM_ID")
    @Description(name = "FieldConfigImpl_DataDrivenEnumeration", comment = "FieldConfigImpl_DataDrivenEnumeration_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_DataDrivenEnumeration", tooltip = "FieldConfigImpl_DataDrivenEnumeration_Tooltip",
            dependentVisible = true)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "key")
    protected DataDrivenEnumeration dataDrivenEnumeration;

    /**
     * Nullable in the database; isRequired reads null as false.
     */
    @Column(name = "IS_REQUIED")
    @Description(name = "FieldConfigImpl_Required")
    @AdminPresentation(friendlyName = "FieldConfigImpl_Required", order = 3000, defaultValue = "false")
    protected Boolean requiredFlag;

    /**
     * Shown only when the type is STRING, through the derivedVisible rule on fieldType.
     */
    @Column(name = "MIN_LENGTH")
    @Description(name = "FieldConfigImpl_MinLength", comment = "FieldConfigImpl_MinLength_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_MinLength", order = 4000,
            tooltip = "FieldConfigImpl_MinLength_Tooltip", dependentVisible = true)
    protected Integer minLength;

    @Column(name = "MAX_LENGTH")
    @Description(name = "FieldConfigImpl_MaxLength", comment = "FieldConfigImpl_MaxLength_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_MaxLength", order = 5000,
            tooltip = "FieldConfigImpl_MaxLength_Tooltip", dependentVisible = true)
    protected Integer maxLength;

    /**
     * Validation pattern, shown on the Validation tab with its error message key.
     */
    @Column(name = "REGULAR_EXPRESSION")
    @Description(name = "FieldConfigImpl_ValidationRegex", comment = "FieldConfigImpl_ValidationRegex_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_ValidationRegex", order = 6000,
            tooltip = "FieldConfigImpl_ValidationRegex_Tooltip",
            tab = "Tab_Validation", tabOrder = 900,
            group = @AdminPresentationGroup(name = "Group_Validation", order = 1100))
    protected String validationRegEx;

    @Column(name = "VLDTN_ERROR_MSSG_KEY")
    @Description(name = "FieldConfigImpl_ValidationErrorMessageKey", comment = "FieldConfigImpl_ValidationErrorMessageKey_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_ValidationErrorMessageKey",
            tooltip = "FieldConfigImpl_ValidationErrorMessageKey_Tooltip", order = 7000,
            tab = "Tab_Validation", tabOrder = 900,
            group = @AdminPresentationGroup(name = "Group_Validation", order = 1100),
            dependentVisible = true)
    protected String validationErrorMesageKey;

    /**
     * Stored in LARGE_ENTRY; isLargeEntry reads null as false.
     */
    @Column(name = "LARGE_ENTRY")
    @Description(name = "FieldConfigImpl_LargeEntry", comment = "FieldConfigImpl_LargeEntry_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_LargeEntry", order = 8000, defaultValue = "false",
            tooltip = "FieldConfigImpl_LargeEntry_Tooltip", dependentVisible = true)
    protected Boolean textAreaFlag;

    /**
     * Nullable in the database; getFieldOrder reads null as 0.
     */
    @Column(name = "FLD_ORDER")
    @Description(name = "FieldConfigImpl_FieldOrder", comment = "FieldConfigImpl_FieldOrder_Tooltip")
    @AdminPresentation(friendlyName = "FieldConfigImpl_FieldOrder", defaultValue = "0",
            tooltip = "FieldConfigImpl_FieldOrder_Tooltip", order = 9000,
            tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000))
    protected Integer fieldOrder;

    /**
     * Tooltip, help text and hint share the Admin UI tab and group.
     */
    @Column(name = "TOOLTIP")
    @AdminPresentation(friendlyName = "FieldConfigImpl_Tooltip", tooltip = "FieldConfigImpl_Tooltip_Tooltip", order = 10000,
            tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000))
    protected String tooltip;

    @Column(name = "HELP_TEXT")
    @AdminPresentation(friendlyName = "FieldConfigImpl_HelpText", tooltip = "FieldConfigImpl_Tooltip_HelpText", order = 11000,
            tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000))
    protected String helpText;

    @Column(name = "HINT")
    @AdminPresentation(friendlyName = "FieldConfigImpl_Hint", tooltip = "FieldConfigImpl_Tooltip_Hint", order = 12000,
            tab = "Tab_AdminUI", tabOrder = 800,
            group = @AdminPresentationGroup(name = "Group_AdminUi", order = 1000))
    protected String hint;

    /**
     * Audit data is embedded in this table and left out of equals and hashCode.
     */
    @Embedded
    @EqualsAndHashCode.Exclude
    protected CreatedAudit created;

    @Embedded
    @EqualsAndHashCode.Exclude
    protected UpdatedAudit updated;

    /**
     * Returns 0 for an unset order. Callers of this primitive getter never see null.
     */
    @Override
    public int getFieldOrder() {
        // Without this check, unboxing a null Integer would throw a NullPointerException.
        if (fieldOrder == null) {
            return 0;
        }

        return fieldOrder;
    }

    @Override
    public void setFieldOrder(int fieldOrder) {
        this.fieldOrder = fieldOrder;
    }

    /**
     * Maps a null flag to false, so callers never get null back.
     */
    @Override
    public Boolean isRequired() {
        return (requiredFlag == null) ? false : requiredFlag;
    }

    @Override
    public Boolean isLargeEntry() {
        return (textAreaFlag == null) ? false : textAreaFlag;
    }

    /**
     * Resolves the raw type string to a FieldType through EnumTypeUtil.
     */
    @Override
    public FieldType getCmsFieldType() {
        return EnumTypeUtil.getEnumType(FieldType.class, fieldType);
    }

    /**
     * Translates the raw string into the admin field type. The ENUMERATION and IMAGE type strings
     * map to BROADLEAF_ENUMERATION and ASSET_LOOKUP. Any other value must exactly name a
     * SupportedFieldType constant, or valueOf throws IllegalArgumentException. Returns null when
     * no type is set.
     */
    @Override
    public SupportedFieldType getFieldType() {
        if (fieldType == null) return null;

        // Checked first because a composite value such as "ADDITIONAL_FOREIGN_KEY|com.acme.Order"
        // is no constant name and would make valueOf throw. The required '|' means a bare
        // "ADDITIONAL_FOREIGN_KEY" falls through to valueOf instead.
        if (fieldType.startsWith(SupportedFieldType.ADDITIONAL_FOREIGN_KEY.toString() + '|')) {
            return SupportedFieldType.ADDITIONAL_FOREIGN_KEY;
        } else if (fieldType.equals(FieldType.ENUMERATION.getType())) {
            return SupportedFieldType.BROADLEAF_ENUMERATION;
        } else if (fieldType.equals(FieldType.IMAGE.getType())) {
            return SupportedFieldType.ASSET_LOOKUP;
        } else {
            return SupportedFieldType.valueOf(fieldType);
        }
    }

    /**
     * Stores the enum's text and drops any class suffix. An additional foreign key therefore needs
     * this call first, then setAdditionalForeignKeyClass.
     */
    @Override
    public void setFieldType(SupportedFieldType fieldType) {
        this.fieldType = (fieldType != null) ? fieldType.toString() : null;
    }

    /**
     * Returns the text after the first '|' of a composite value, or null for any other type. For
     * example, "ADDITIONAL_FOREIGN_KEY|com.acme.Order" gives "com.acme.Order".
     */
    @Override
    public String getAdditionalForeignKeyClass() {
        String additionalForeignKeyClass = null;

        if (fieldType != null && fieldType.startsWith(SupportedFieldType.ADDITIONAL_FOREIGN_KEY.toString() + '|')) {
            additionalForeignKeyClass = fieldType.substring(fieldType.indexOf('|') + 1);
        }
        return additionalForeignKeyClass;
    }

    /**
     * Accepts a class only while the stored type is exactly the bare ADDITIONAL_FOREIGN_KEY. After
     * one call the value carries a suffix and no longer matches, so a second call throws
     * IllegalArgumentException.
     */
    @Override
    public void setAdditionalForeignKeyClass(String className) {
        if (fieldType != null && SupportedFieldType.ADDITIONAL_FOREIGN_KEY.toString().equals(fieldType)) {
            fieldType = SupportedFieldType.ADDITIONAL_FOREIGN_KEY.toString() + '|' + className;
        } else {
            throw new IllegalArgumentException("Cannot set an additional foreign key class when the field type is not ADDITIONAL_FOREIGN_KEY");
        }
    }

    /**
     * Asks the context for this source's clone. The context either hands back an existing copy or
     * a new instance to fill. Settings are copied across, and the enumeration goes through its own
     * copy so the clone points at the context's copy. The owning entity is shared, not copied.
     */
    @Override
    public <G extends FieldDefinition> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        // A clone the context has already filled is returned untouched. Each source is copied
        // once, and references that lead back to it end here.
        if (createResponse.isAlreadyPopulated()) {
            return createResponse;
        }
        // The clone is cast to FieldConfigImpl further down to assign the raw type string
        // directly. This keeps any "|className" suffix, which setFieldType would drop.
        FieldDefinition cloned = createResponse.getClone();
        cloned.setName(name);
        cloned.setFriendlyName(friendlyName);
        ((FieldConfigImpl) cloned).fieldType = fieldType;
        cloned.setSecurityLevel(getSecurityLevel());
        cloned.setHiddenFlag(getHiddenFlag());
        cloned.setValidationRegEx(validationRegEx);
        cloned.setValidationErrorMesageKey(validationErrorMesageKey);
        cloned.setMaxLength(maxLength);
        ((FieldConfigImpl) cloned).setMinLength(minLength);
        cloned.setColumnWidth(getColumnWidth());
        cloned.setTextAreaFlag(textAreaFlag);
        cloned.setRequiredFlag(requiredFlag);
        // No enumeration means the clone keeps whatever the fresh instance holds.
        if (dataDrivenEnumeration != null) {
            cloned.setDataDrivenEnumeration(dataDrivenEnumeration.createOrRetrieveCopyInstance(context).getClone());
        }

        cloned.setAllowMultiples(getAllowMultiples());
        // The clone refers to the same owner object as the source.
        if (customEntity != null) {
            ((FieldConfigImpl) cloned).setCustomEntity(customEntity);
        }
        // Copies through the getter, so an unset order arrives on the clone as 0.
        cloned.setFieldOrder(getFieldOrder());
        cloned.setTooltip(tooltip);
        cloned.setHelpText(helpText);
        cloned.setHint(hint);

        return createResponse;
    }
}
