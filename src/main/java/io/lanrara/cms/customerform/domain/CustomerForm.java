/*
 * Declares a site-aware, aliased customer form with a name, a URL to redirect to on success, a
 * form type such as register, update or withdrawal, and the list of cross-reference rows that
 * attach its fields.
 */
package io.lanrara.cms.customerform.domain;

import io.lanrara.cms.customerform.service.type.CustomerFormType;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;

import java.util.List;

public interface CustomerForm extends EssentialEntity, SiteAware, Alias {

    @Override
    String getName();

    @Override
    void setName(String name);

    String getSuccessRedirectUrl();

    void setSuccessRedirectUrl(String successRedirectUrl);

    CustomerFormType getCustomerFormType();

    void setCustomerFormType(CustomerFormType customerFormType);

    List<CustomerFormFieldXref> getCustomerFormFieldXrefs();

    void setCustomerFormFieldXrefs(List<CustomerFormFieldXref> customerFormFieldXrefs);

}
