// Stand-in for the platform's named (image) operation manager: only the members this module uses.
package org.dalnovan.cms.file.service.operation;

import java.util.Map;

public interface NamedOperationManager {

    /** The parameters of the named operation from the first component that knows it, or null. */
    Map<String, String> findOperation(String name);
}
