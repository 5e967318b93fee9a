package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * An entity that records when and by whom it was created (the embedded {@code created}, filled by {@link AuditListener}).
 */
public interface AuditCreated extends Serializable {

    CreatedAudit getCreated();

    void setCreated(CreatedAudit created);

    /**
     * Null when the embedded stamp is missing, e.g. before the entity is first persisted.
     */
    default LocalDateTime getCreatedAt() {
        return getCreated() == null ? null : getCreated().getCreatedAt();
    }

    /**
     * @return the id of the customer who created the entity, null when created anonymously
     */
    default Long getCreatedBy() {
        return getCreated() == null ? null : getCreated().getCreatedBy();
    }
}
