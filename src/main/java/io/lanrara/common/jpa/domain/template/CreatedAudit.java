/*
 * The embedded creation stamp, holding the time and the creating customer's id, which
 * AuditListener fills on insert.
 */
package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Creation stamp embedded as {@code created} in the entities that are {@link AuditCreated}.
 */
@Embeddable
public class CreatedAudit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not updatable, so UPDATE statements leave this column alone and a later in-memory change is
     * never written.
     */
    @Column(name = "CREATED_AT", updatable = false)
    protected LocalDateTime createdAt;

    /**
     * Same rule for the creator; null marks an anonymous creation.
     */
    @Column(name = "CREATED_BY", updatable = false)
    protected Long createdBy;

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }
}
