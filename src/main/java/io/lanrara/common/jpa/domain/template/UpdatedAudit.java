package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Update stamp embedded as {@code updated} in the entities that are {@link AuditUpdated}.
 */
@Embeddable
public class UpdatedAudit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Updatable, unlike the creation stamp: each update overwrites it.
     */
    @Column(name = "UPDATED_AT")
    protected LocalDateTime updatedAt;

    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
