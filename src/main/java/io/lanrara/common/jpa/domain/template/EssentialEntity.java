package io.lanrara.common.jpa.domain.template;

import java.time.LocalDateTime;

/**
 * What every entity of the module has: an id, a name to show, and its creation / update stamps.
 */
public interface EssentialEntity extends AuditCreated, AuditUpdated {

    Long getId();

    String getName();

    /**
     * When the entity was last changed: its update time, or its creation time when it was never updated.
     */
    default LocalDateTime getLastUpdated() {
        // Falls back to the creation time; null when neither stamp is set.
        LocalDateTime updatedAt = getUpdatedAt();
        return updatedAt != null ? updatedAt : getCreatedAt();
    }
}
