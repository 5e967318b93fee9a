package io.lanrara.common.webhook.event;

import io.lanrara.common.webhook.WebhookEventPublisher;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A webhook event: its endpoint type, the entity it is about, related entities by name and whether the customer
 * who caused it is registered. {@link #raise()} publishes it to the application's listeners
 * ({@code @EventListener} methods taking a WebhookContext or a subclass).
 */
public class WebhookContext {

    private final WebhookEndpointType webhookEndpointType;
    private final Serializable entity;
    /**
     * LinkedHashMap keeps entities in the order they were added. A repeated name replaces the
     * earlier entity but keeps its position.
     */
    private final Map<String, Object> entities = new LinkedHashMap<>();
    private boolean customerRegistered;

    public WebhookContext(WebhookEndpointType webhookEndpointType, Serializable entity, boolean customerRegistered) {
        this.webhookEndpointType = webhookEndpointType;
        this.entity = entity;
        this.customerRegistered = customerRegistered;
    }

    /**
     * Changes this context and returns it, so calls can be chained before raise().
     */
    public WebhookContext withCustomerRegistered(boolean customerRegistered) {
        this.customerRegistered = customerRegistered;
        return this;
    }

    public WebhookContext addEntity(String name, Object entity) {
        entities.put(name, entity);
        return this;
    }

    public void raise() {
        WebhookEventPublisher.publish(this);
    }

    public WebhookEndpointType getWebhookEndpointType() {
        return webhookEndpointType;
    }

    public Serializable getEntity() {
        return entity;
    }

    public Map<String, Object> getEntities() {
        // A read-only view: listeners see later additions but cannot change the map.
        return Collections.unmodifiableMap(entities);
    }

    public boolean isCustomerRegistered() {
        return customerRegistered;
    }

    @Override
    public String toString() {
        // This is the text logged when an event is dropped. Only the class and endpoint type are
        // shown; the entities are left out.
        return getClass().getSimpleName() + "[" + webhookEndpointType + "]";
    }
}
