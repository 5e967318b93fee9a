// Stand-in for the platform's customer entity: only the members this module calls.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;
import java.util.Map;

public interface Customer extends Serializable {

    Long getId();

    void setId(Long id);

    String getUsername();

    void setUsername(String username);

    /** Whether the customer signed up (false for an anonymous one). */
    boolean isRegistered();

    void setRegistered(boolean registered);

    Map<String, CustomerAttribute> getCustomerAttributes();

    void setCustomerAttributes(Map<String, CustomerAttribute> customerAttributes);
}
