/*
 * Defines four fixed field kinds, REGULAR, ATTRIBUTE, CUSTOM and EXTRA, ordered 100 to 400 in
 * steps of 100, each built through the EnumType constructor from an order, code, English label,
 * Korean description and message-key fragment.
 */
package io.lanrara.cms.customerform.service.type;

import io.lanrara.common.enumeration.EnumType;

public class CustomerFieldType extends EnumType<CustomerFieldType> {

    public static final CustomerFieldType REGULAR = new CustomerFieldType(100, "REGULAR", "Regular", "기본","regular");

    public static final CustomerFieldType ATTRIBUTE = new CustomerFieldType(200, "ATTRIBUTE", "Attribute", "추가 속성", "attribute");

    public static final CustomerFieldType CUSTOM = new CustomerFieldType(300, "CUSTOM", "Custom", "커스텀 필드", "custom");

    public static final CustomerFieldType EXTRA = new CustomerFieldType(400, "EXTRA", "Extra", "사용자정의", "extra");

    protected String getPrefix() {
        return "global.type.customer.field.type.";
    }

    /**
     * Public, so further kinds can be created outside this class.
     */
    public CustomerFieldType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
