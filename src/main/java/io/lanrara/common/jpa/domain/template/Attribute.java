package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * A name / value pair hung on an owning entity (mapped as {@code name} and {@code value}).
 */
public interface Attribute extends Serializable {

    String getName();

    void setName(String name);

    /**
     * Held as a string whatever the value represents.
     */
    String getValue();

    void setValue(String value);
}
