// Stand-in for the platform's field definition entity: only the members this module calls.
package org.dalnovan.cms.field.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationImpl;
import org.dalnovan.common.presentation.client.SupportedFieldType;

import lombok.Getter;
import lombok.Setter;

/**
 * A field of a {@link FieldGroupImpl}. The field type is stored by name; an additional foreign key field
 * as {@code ADDITIONAL_FOREIGN_KEY|<entity class>}.
 */
@Getter
@Setter
@Entity
@Table(name = "BLC_FLD_DEF")
public class FieldDefinitionImpl implements FieldDefinition {
    private static final long serialVersionUID = 1L;

    private static final String FOREIGN_KEY_PREFIX = SupportedFieldType.ADDITIONAL_FOREIGN_KEY.toString() + '|';

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "FLD_DEF_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "FRIENDLY_NAME")
    protected String friendlyName;

    @Column(name = "FLD_TYPE")
    protected String fieldType;

    @Column(name = "SECURITY_LEVEL")
    protected String securityLevel;

    @Column(name = "HIDDEN_FLAG")
    protected Boolean hiddenFlag = false;

    @Column(name = "VLDTN_REGEX")
    protected String validationRegEx;

    @Column(name = "VLDTN_ERROR_MSSG_KEY")
    protected String validationErrorMesageKey;

    @Column(name = "MAX_LENGTH")
    protected Integer maxLength;

    @Column(name = "COLUMN_WIDTH")
    protected String columnWidth;

    @Column(name = "TEXT_AREA_FLAG")
    protected Boolean textAreaFlag = false;

    @Column(name = "REQUIRED_FLAG")
    protected Boolean requiredFlag = false;

    @ManyToOne(targetEntity = DataDrivenEnumerationImpl.class)
    @JoinColumn(name = "ENUM_ID")
    protected DataDrivenEnumeration dataDrivenEnumeration;

    @Column(name = "ALLOW_MULTIPLES")
    protected Boolean allowMultiples = false;

    @ManyToOne(targetEntity = FieldGroupImpl.class)
    @JoinColumn(name = "FLD_GROUP_ID")
    protected FieldGroup fieldGroup;

    @Column(name = "FLD_ORDER")
    protected int fieldOrder;

    @Column(name = "TOOLTIP")
    protected String tooltip;

    @Column(name = "HELP_TEXT")
    protected String helpText;

    @Column(name = "HINT")
    protected String hint;

    @Override
    public SupportedFieldType getFieldType() {
        if (fieldType == null) {
            return null;
        }
        return fieldType.startsWith(FOREIGN_KEY_PREFIX) ? SupportedFieldType.ADDITIONAL_FOREIGN_KEY : SupportedFieldType.valueOf(fieldType);
    }

    @Override
    public void setFieldType(SupportedFieldType fieldType) {
        this.fieldType = fieldType == null ? null : fieldType.toString();
    }

    @Override
    public String getAdditionalForeignKeyClass() {
        return fieldType != null && fieldType.startsWith(FOREIGN_KEY_PREFIX) ? fieldType.substring(FOREIGN_KEY_PREFIX.length()) : null;
    }

    @Override
    public void setAdditionalForeignKeyClass(String className) {
        if (getFieldType() != SupportedFieldType.ADDITIONAL_FOREIGN_KEY) {
            throw new IllegalArgumentException("Only an ADDITIONAL_FOREIGN_KEY field has an additional foreign key class");
        }
        this.fieldType = FOREIGN_KEY_PREFIX + className;
    }

    @Override
    public <G extends FieldDefinition> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context)
            throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        if (createResponse.isAlreadyPopulated()) {
            return createResponse;
        }
        FieldDefinitionImpl cloned = (FieldDefinitionImpl) createResponse.getClone();
        cloned.name = name;
        cloned.friendlyName = friendlyName;
        cloned.fieldType = fieldType;
        cloned.securityLevel = securityLevel;
        cloned.hiddenFlag = hiddenFlag;
        cloned.validationRegEx = validationRegEx;
        cloned.validationErrorMesageKey = validationErrorMesageKey;
        cloned.maxLength = maxLength;
        cloned.columnWidth = columnWidth;
        cloned.textAreaFlag = textAreaFlag;
        cloned.requiredFlag = requiredFlag;
        if (dataDrivenEnumeration != null) {
            cloned.dataDrivenEnumeration = dataDrivenEnumeration.createOrRetrieveCopyInstance(context).getClone();
        }
        cloned.allowMultiples = allowMultiples;
        cloned.fieldGroup = fieldGroup;
        cloned.fieldOrder = fieldOrder;
        cloned.tooltip = tooltip;
        cloned.helpText = helpText;
        cloned.hint = hint;
        return createResponse;
    }
}
