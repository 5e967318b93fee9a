package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * Marks an entity that is site configuration (shared by the sites).
 */
public interface SiteMarker extends Serializable {
}
