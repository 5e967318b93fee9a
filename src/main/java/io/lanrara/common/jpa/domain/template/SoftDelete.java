package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * An entity that is archived (mapped as {@code archived}) instead of being deleted.
 */
public interface SoftDelete extends Serializable {

    /**
     * Boxed, so it may be null as well as true or false.
     */
    Boolean isArchived();

    void setArchived(Boolean archived);
}
