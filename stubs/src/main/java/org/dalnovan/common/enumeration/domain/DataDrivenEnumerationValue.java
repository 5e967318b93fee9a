// Stand-in for the platform's data-driven enumeration value entity: only the members this module calls.
package org.dalnovan.common.enumeration.domain;

import java.io.Serializable;

public interface DataDrivenEnumerationValue extends Serializable {

    void setType(DataDrivenEnumeration type);

    String getKey();

    void setKey(String key);

    String getDisplay();

    void setDisplay(String display);
}
