/*
 * Declares the link between one CustomerForm and one CustomerField and holds that field's settings
 * within the form: required, hidden and unique flags, help text, tooltip, and a
 * CustomerFieldManageType of always, add only or modify only.
 */
package io.lanrara.cms.customerform.domain;

import io.lanrara.cms.customerform.service.type.CustomerFieldManageType;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

public interface CustomerFormFieldXref extends EssentialEntity, Priority {

    CustomerFieldManageType getCustomerFieldManageType();

    void setCustomerFieldManageType(CustomerFieldManageType customerFieldManageType);

    Boolean getRequired();

    void setRequired(Boolean required);

    CustomerForm getCustomerForm();

    void setCustomerForm(CustomerForm customerForm);

    CustomerField getCustomerField();

    void setCustomerField(CustomerField customerField);

    String getHelpText();

    void setHelpText(String helpText);

    String getTooltip();

    void setTooltip(String tooltip);

    Boolean getHidden();

    void setHidden(Boolean hidden);

    /**
     * Unique is held per form here as well as on CustomerField itself.
     */
    Boolean getUnique();

    void setUnique(Boolean unique);
}
