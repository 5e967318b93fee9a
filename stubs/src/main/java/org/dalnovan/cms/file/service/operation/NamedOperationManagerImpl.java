// Stand-in for the platform's named (image) operation manager: only the members this module uses.
package org.dalnovan.cms.file.service.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NamedOperationManagerImpl implements NamedOperationManager {

    protected List<NamedOperationComponent> namedOperationComponents = new ArrayList<>();

    public void setNamedOperationComponents(List<NamedOperationComponent> namedOperationComponents) {
        this.namedOperationComponents = namedOperationComponents;
    }

    @Override
    public Map<String, String> findOperation(String name) {
        for (NamedOperationComponent component : namedOperationComponents) {
            Map<String, String> operation = component.findOperation(name);
            if (operation != null) {
                return operation;
            }
        }
        return null;
    }
}
