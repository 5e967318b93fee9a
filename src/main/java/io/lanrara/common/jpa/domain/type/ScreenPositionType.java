/*
 * Declares the fixed set of screen positions as EnumType constants, each built with an order, a
 * type code, a friendly name, a description and a message key that go unchanged to the EnumType
 * constructor.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Where on the screen an element (e.g. a pop-up) is shown.
 */
public class ScreenPositionType extends EnumType<ScreenPositionType> {
    /**
     * The orders 0, 100, 200 and 300 rise in the same sequence as the constants are declared, from
     * undefined through top to bottom.
     */
    public static final ScreenPositionType UNDEFINED = new ScreenPositionType(0, "UNDEFINED", "Undefined", "지정 안 함", "global.type.screen.position.undefined");
    public static final ScreenPositionType TOP = new ScreenPositionType(100, "TOP", "Top", "상단", "global.type.screen.position.top");
    public static final ScreenPositionType CENTER = new ScreenPositionType(200, "CENTER", "Center", "중앙", "global.type.screen.position.center");
    public static final ScreenPositionType BOTTOM = new ScreenPositionType(300, "BOTTOM", "Bottom", "하단", "global.type.screen.position.bottom");

    public ScreenPositionType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
