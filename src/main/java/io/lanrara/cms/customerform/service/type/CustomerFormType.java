/*
 * Defines three fixed form kinds, REGISTER, UPDATE and WITHDRAWAL, with orders 100, 200 and 300,
 * each passing its order, code, English label, Korean description and message-key fragment
 * straight to the EnumType constructor; getPrefix returns this type's dot-terminated key prefix.
 */
package io.lanrara.cms.customerform.service.type;

import io.lanrara.common.enumeration.EnumType;

public class CustomerFormType extends EnumType<CustomerFormType> {

    public static final CustomerFormType REGISTER = new CustomerFormType(100, "REGISTER", "Register", "가입", "register");

    public static final CustomerFormType UPDATE = new CustomerFormType(200, "UPDATE", "Update", "수정", "update");

    public static final CustomerFormType WITHDRAWAL = new CustomerFormType(300, "WITHDRAWAL", "Withdrawal", "탈퇴", "withdrawal");

    protected String getPrefix() {
        return "global.type.customer.form.type.";
    }

    public CustomerFormType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
