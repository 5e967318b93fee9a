// Stand-in for the platform's data-driven enumeration entity: only the members this module calls.
package org.dalnovan.common.enumeration.domain;

import java.io.Serializable;
import java.util.List;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

public interface DataDrivenEnumeration extends Serializable {

    void setKey(String key);

    List<DataDrivenEnumerationValue> getEnumValues();

    <G extends DataDrivenEnumeration> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
