// Stand-in for the platform's customer entity: only the members this module calls.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

public interface Customer extends Serializable {

    Long getId();

    String getUsername();

    /** Whether the customer signed up (false for an anonymous one). */
    boolean isRegistered();
}
