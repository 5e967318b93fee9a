// Stand-in for the platform's named (image) operations configured as a static map: only the members this module uses.
package org.dalnovan.cms.file.service.operation;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component("staticMapNamedOperationComponent")
public class StaticMapNamedOperationComponent implements NamedOperationComponent {

    protected Map<String, Map<String, String>> namedOperations = new HashMap<>();

    public void setNamedOperations(Map<String, Map<String, String>> namedOperations) {
        this.namedOperations = namedOperations;
    }

    @Override
    public Map<String, String> findOperation(String name) {
        return namedOperations.get(name);
    }
}
