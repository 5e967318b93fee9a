/*
 * Stamps audited entities just before JPA writes them. On insert it fills the missing creation
 * time and creator of AuditCreated entities, then the update time of AuditUpdated ones; on update
 * it only renews the update time. Both stamps of one insert share a single now, so a new row's
 * updatedAt equals its createdAt.
 */
package io.lanrara.common.jpa.domain.template;

import java.time.LocalDateTime;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;

/**
 * JPA entity listener stamping {@link AuditCreated} entities on insert (time and the signed-in customer of the
 * request, if any) and {@link AuditUpdated} entities on insert and update.
 */
public class AuditListener {

    @PrePersist
    public void prePersist(Object entity) {
        LocalDateTime now = LocalDateTime.now();
        if (entity instanceof AuditCreated) {
            AuditCreated audited = (AuditCreated) entity;
            // Values already set are kept and only null fields are filled, so a preset creator or
            // time survives the insert.
            CreatedAudit created = audited.getCreated() == null ? new CreatedAudit() : audited.getCreated();
            if (created.getCreatedAt() == null) {
                created.setCreatedAt(now);
            }
            if (created.getCreatedBy() == null) {
                created.setCreatedBy(getCurrentCustomerId());
            }
            // Needed when a fresh stamp was made above; without it the new stamp would never reach
            // the entity.
            audited.setCreated(created);
        }
        stampUpdated(entity, now);
    }

    @PreUpdate
    public void preUpdate(Object entity) {
        stampUpdated(entity, LocalDateTime.now());
    }

    protected void stampUpdated(Object entity, LocalDateTime now) {
        if (entity instanceof AuditUpdated) {
            AuditUpdated audited = (AuditUpdated) entity;
            UpdatedAudit updated = audited.getUpdated() == null ? new UpdatedAudit() : audited.getUpdated();
            // Unlike the creation stamp, this is overwritten on every write.
            updated.setUpdatedAt(now);
            audited.setUpdated(updated);
        }
    }

    protected Long getCurrentCustomerId() {
        Object customer = BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();
        // Anything other than a Customer, null included, records the creation as anonymous with a
        // null creator.
        return customer instanceof Customer ? ((Customer) customer).getId() : null;
    }
}
