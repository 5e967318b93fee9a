/*
 * Builds webhook contexts for custom-entity data row and sub entity changes and raises them. Each
 * factory pairs the DTO with its endpoint type and attaches the current customer under the key
 * customer. The raise methods then send that context on.
 */
package io.lanrara.cms.webhook.event;

import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.webhook.event.type.DataRowEndpointType;
import io.lanrara.cms.webhook.event.type.SubEntityEndpointType;
import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.profile.core.service.CustomerUtil;

import java.io.Serializable;

import org.dalnovan.profile.core.domain.Customer;

@SuppressWarnings("unchecked")
public class WebhookCmsEvent<T extends WebhookEndpointType, Q extends Serializable> extends WebhookContext {

    /**
     * The registration flag starts from the current customer's state. When the entity itself is a
     * Customer, that entity's own flag replaces it.
     */
    private WebhookCmsEvent(T webhookEndpointType, Q entity) {
        super(webhookEndpointType, entity, CustomerUtil.isCustomerRegistered());
        if (entity instanceof Customer) {
            withCustomerRegistered(((Customer) entity).isRegistered());
        }
    }

    public static WebhookContext event(DataRowEndpointType type, DataRowDTO dataRowDTO) {
        return new WebhookCmsEvent<>(type, dataRowDTO)
                .addEntity("customer", CustomerUtil.getCustomer());
    }

    public static WebhookContext event(SubEntityEndpointType type, SubEntityDTO subEntityDTO) {
        return new WebhookCmsEvent<>(type, subEntityDTO).addEntity("customer", CustomerUtil.getCustomer());
    }

    /**
     * Builds the event and raises it in one step; call event instead when the context needs more
     * entities before raising.
     */
    public static void raise(DataRowEndpointType type, DataRowDTO dataRowDTO) {
        event(type, dataRowDTO).raise();
    }

    public static void raise(SubEntityEndpointType type, SubEntityDTO subEntityDTO) {
        event(type, subEntityDTO).raise();
    }
}
