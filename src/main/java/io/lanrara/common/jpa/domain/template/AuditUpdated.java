package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * An entity that records when it was last updated (the embedded {@code updated}, filled by {@link AuditListener}).
 */
public interface AuditUpdated extends Serializable {

    UpdatedAudit getUpdated();

    void setUpdated(UpdatedAudit updated);

    /**
     * Null when the entity has no update stamp yet.
     */
    default LocalDateTime getUpdatedAt() {
        return getUpdated() == null ? null : getUpdated().getUpdatedAt();
    }
}
