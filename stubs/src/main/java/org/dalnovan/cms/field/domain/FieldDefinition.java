// Stand-in for the platform's field definition: only the members this module calls.
package org.dalnovan.cms.field.domain;

import java.io.Serializable;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.presentation.client.SupportedFieldType;

/**
 * The definition of one field of a field group (or of a custom entity's field configuration).
 */
public interface FieldDefinition extends Serializable {

    String getName();

    void setName(String name);

    String getFriendlyName();

    void setFriendlyName(String friendlyName);

    SupportedFieldType getFieldType();

    void setFieldType(SupportedFieldType fieldType);

    /**
     * The entity class of an {@link SupportedFieldType#ADDITIONAL_FOREIGN_KEY} field, null for other fields.
     */
    String getAdditionalForeignKeyClass();

    void setAdditionalForeignKeyClass(String className);

    String getSecurityLevel();

    void setSecurityLevel(String securityLevel);

    Boolean getHiddenFlag();

    void setHiddenFlag(Boolean hiddenFlag);

    String getValidationRegEx();

    void setValidationRegEx(String validationRegEx);

    String getValidationErrorMesageKey();

    void setValidationErrorMesageKey(String validationErrorMesageKey);

    Integer getMaxLength();

    void setMaxLength(Integer maxLength);

    String getColumnWidth();

    void setColumnWidth(String columnWidth);

    void setTextAreaFlag(Boolean textAreaFlag);

    void setRequiredFlag(Boolean requiredFlag);

    void setDataDrivenEnumeration(DataDrivenEnumeration dataDrivenEnumeration);

    Boolean getAllowMultiples();

    void setAllowMultiples(Boolean allowMultiples);

    FieldGroup getFieldGroup();

    void setFieldGroup(FieldGroup fieldGroup);

    int getFieldOrder();

    void setFieldOrder(int fieldOrder);

    void setTooltip(String tooltip);

    void setHelpText(String helpText);

    void setHint(String hint);

    <G extends FieldDefinition> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context)
            throws CloneNotSupportedException;
}
