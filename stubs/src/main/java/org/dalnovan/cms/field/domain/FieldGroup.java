// Stand-in for the platform's field group: only the members this module calls.
package org.dalnovan.cms.field.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A named, ordered group of field definitions.
 */
public interface FieldGroup extends Serializable {

    String getName();

    List<FieldDefinition> getFieldDefinitions();
}
