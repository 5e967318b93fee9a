/*
 * Defines the webhook endpoint types for creating, updating and deleting a custom-entity data row.
 * Each constant supplies an order value, a type key, an English label, a description and a message
 * key. The constructor fixes the payload class to DataRowDTO and the field groups to
 * DATA_ROW_FIELDS and CUSTOMER_FIELDS.
 */
package io.lanrara.cms.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class DataRowEndpointType extends WebhookEndpointType {

    private static final String ENTITY_CLASS_NAME = "io.lanrara.cms.entity.domain.dto.DataRowDTO";

    public static final DataRowEndpointType DATA_ROW_DATA_ROW_CREATED = new DataRowEndpointType(10010, "DATA_ROW_DATA_ROW_CREATED", "DataRow created", "커스텀엔티티 게시물 작성 시", "global.type.webhook.endpoint.type.custom.entity.data.row.created");
    public static final DataRowEndpointType DATA_ROW_DATA_ROW_UPDATED = new DataRowEndpointType(10020, "DATA_ROW_DATA_ROW_UPDATED", "DataRow updated", "커스텀엔티티 게시물 수정 시", "global.type.webhook.endpoint.type.custom.entity.data.row.updated");
    public static final DataRowEndpointType DATA_ROW_DATA_ROW_DELETED = new DataRowEndpointType(10030, "DATA_ROW_DATA_ROW_DELETED", "DataRow deleted", "커스텀엔티티 게시물 삭제 시", "global.type.webhook.endpoint.type.custom.entity.data.row.deleted");

    public DataRowEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey, ENTITY_CLASS_NAME, "DATA_ROW_FIELDS", "CUSTOMER_FIELDS");
    }
}
