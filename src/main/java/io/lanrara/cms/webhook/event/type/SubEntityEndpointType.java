/*
 * Defines the webhook endpoint types for creating, updating and deleting a sub entity of a custom
 * entity. The constants take their arguments in the same order as the data row types, with order
 * values from 10110 to 10130 in steps of 10. The constructor binds every type to SubEntityDTO and
 * to the SUB_ENTITY_FIELDS and CUSTOMER_FIELDS groups.
 */
package io.lanrara.cms.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class SubEntityEndpointType extends WebhookEndpointType {

    private static final String ENTITY_CLASS_NAME = "io.lanrara.cms.entity.domain.dto.SubEntityDTO";

    public static final SubEntityEndpointType CUSTOM_ENTITY_SUB_ENTITY_CREATED = new SubEntityEndpointType(10110, "CUSTOM_ENTITY_SUB_ENTITY_CREATED", "SubEntity created", "커스텀엔티티 댓글 작성 시", "global.type.webhook.endpoint.type.custom.entity.sub.entity.created");
    public static final SubEntityEndpointType CUSTOM_ENTITY_SUB_ENTITY_UPDATED = new SubEntityEndpointType(10120, "CUSTOM_ENTITY_SUB_ENTITY_UPDATED", "SubEntity updated", "커스텀엔티티 댓글 수정 시", "global.type.webhook.endpoint.type.custom.entity.sub.entity.updated");
    public static final SubEntityEndpointType CUSTOM_ENTITY_SUB_ENTITY_DELETED = new SubEntityEndpointType(10130, "CUSTOM_ENTITY_SUB_ENTITY_DELETED", "SubEntity deleted", "커스텀엔티티 댓글 삭제 시", "global.type.webhook.endpoint.type.custom.entity.sub.entity.deleted");

    public SubEntityEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey, ENTITY_CLASS_NAME, "SUB_ENTITY_FIELDS", "CUSTOMER_FIELDS");
    }
}
