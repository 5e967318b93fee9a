// Stand-in for the platform's customer attribute entity: what the custom field search (CustomFieldTargetEntityType.CUSTOMER) reads.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

public interface CustomerAttribute extends Serializable {

    void setName(String name);

    void setValue(String value);

    void setCustomer(Customer customer);
}
