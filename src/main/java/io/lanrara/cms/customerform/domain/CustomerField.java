/*
 * Declares the persistent contract for one customer field definition: its name and display name, a
 * validation pattern, the field kind, the predefined regular field it matches, two enumeration
 * sources for selectable values, the input control type and a uniqueness flag.
 */
package io.lanrara.cms.customerform.domain;

import io.lanrara.cms.customerform.service.type.CustomerFieldType;
import io.lanrara.cms.customerform.service.type.CustomerRegularFieldInfo;
import io.lanrara.cms.customerform.service.type.InputType;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

public interface CustomerField extends EssentialEntity {

    @Override
    String getName();

    void setName(String name);

    String getFriendlyName();

    void setFriendlyName(String friendlyName);

    String getTranslatedType();

    void setTranslatedType(String translatedType);

    String getValidationRegEx();

    void setValidationRegEx(String validationRegEx);

    CustomerFieldType getCustomerFieldType();

    void setCustomerFieldType(CustomerFieldType customerFieldType);

    /**
     * CustomerRegularFieldInfo exposes name, friendly name, enumeration, pattern, input type and
     * unique getters matching the properties declared here.
     */
    CustomerRegularFieldInfo getCustomerRegularFieldInfo();

    void setCustomerRegularFieldInfo(CustomerRegularFieldInfo customerRegularFieldInfo);

    String getBroadleafEnumeration();

    void setBroadleafEnumeration(String broadleafEnumeration);

    String getDataDrivenEnumeration();

    void setDataDrivenEnumeration(String dataDrivenEnumeration);

    InputType getInputType();

    void setInputType(InputType inputType);

    Boolean getUnique();

    void setUnique(Boolean unique);

}
