package io.lanrara.cms.customerform.service.type;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrara.common.enumeration.EnumType;

import org.junit.jupiter.api.Test;

class CustomerFormTypesTest {

    @Test
    void typesResolveByTheirTypeName() {
        assertSame(CustomerRegularFieldInfo.EMAIL_ADDRESS, EnumType.getInstance(CustomerRegularFieldInfo.class, "EMAIL_ADDRESS"));
        assertSame(InputType.PASSWORD, EnumType.getInstance(InputType.class, "PASSWORD"));
        assertNull(EnumType.getInstance(CustomerRegularFieldInfo.class, "NO_SUCH_FIELD"));
    }
}
