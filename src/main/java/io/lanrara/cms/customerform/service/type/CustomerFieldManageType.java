/*
 * Defines three fixed instances, ALWAYS, ADD_ONLY and MODIFY_ONLY, each passing an order, code,
 * English label, Korean description and message-key fragment to the EnumType constructor.
 */
package io.lanrara.cms.customerform.service.type;

import io.lanrara.common.enumeration.EnumType;

public class CustomerFieldManageType extends EnumType<CustomerFieldManageType> {

    public static final CustomerFieldManageType ALWAYS = new CustomerFieldManageType(100, "ALWAYS", "Always", "항상", "always");

    public static final CustomerFieldManageType ADD_ONLY = new CustomerFieldManageType(200, "ADD_ONLY", "Add Only", "가입 전용", "add.only");

    public static final CustomerFieldManageType MODIFY_ONLY = new CustomerFieldManageType(300, "MODIFY_ONLY", "Modify Only", "수정 전용", "modify.only");

    /**
     * Returns a dot-terminated prefix; the message-key fragments given to the constants carry no
     * such prefix.
     */
    protected String getPrefix() {
        return "global.type.customer.field.manage.type.";
    }

    public CustomerFieldManageType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
