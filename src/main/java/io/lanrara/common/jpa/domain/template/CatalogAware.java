package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * Marks an entity whose rows belong to a catalog.
 */
public interface CatalogAware extends Serializable {
}
