package io.lanrara.common.webhook.event.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * An event a webhook can subscribe to: the class of the entity it carries and the names of the field sets
 * (of that entity and of the customer) its payload offers.
 */
public class WebhookEndpointType extends EnumType<WebhookEndpointType> {

    /**
     * Kept as given. Nothing here checks that the class exists or that the field set names are
     * known.
     */
    private final String entityClassName;
    private final String entityFields;
    private final String customerFields;

    public WebhookEndpointType(int order, String type, String friendlyType, String description, String messageKey,
                               String entityClassName, String entityFields, String customerFields) {
        super(order, type, friendlyType, description, messageKey);
        this.entityClassName = entityClassName;
        this.entityFields = entityFields;
        this.customerFields = customerFields;
    }
}
