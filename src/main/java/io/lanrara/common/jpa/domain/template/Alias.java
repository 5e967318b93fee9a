package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * An entity found by its unique alias (mapped as {@code alias}, unless the class says otherwise).
 */
public interface Alias extends Serializable {

    /**
     * The key by which the entity is looked up, so it must stay unique.
     */
    String getAlias();

    void setName(String name);
}
