// Stand-in for the platform's customer attribute entity: what the custom field search (CustomFieldTargetEntityType.CUSTOMER) reads.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

public interface CustomerAttribute extends Serializable {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);

    Customer getCustomer();

    void setCustomer(Customer customer);
}
