// Stand-in for the platform's named (image) operation source: only the members this module uses.
package org.dalnovan.cms.file.service.operation;

import java.util.Map;

public interface NamedOperationComponent {

    /** The parameters of the named operation, or null when this component does not know the name. */
    Map<String, String> findOperation(String name);
}
