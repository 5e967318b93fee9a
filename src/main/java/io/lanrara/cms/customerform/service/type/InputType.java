/*
 * Defines eleven fixed input kinds ordered 100 to 1100 in steps of 100, each with a Korean
 * description; DATE, DATE_TIME and TIME put their expected format in that description.
 */
package io.lanrara.cms.customerform.service.type;

import io.lanrara.common.enumeration.EnumType;

public class InputType extends EnumType<InputType> {

    public static final InputType STRING = new InputType(100, "STRING", "문자열");

    /**
     * Built with code "STRING" and the same description as STRING, differing only in its order of
     * 200.
     */
    public static final InputType USERNAME = new InputType(200, "STRING", "문자열");

    public static final InputType EMAIL_ADDRESS = new InputType(300, "EMAIL_ADDRESS", "이메일");

    public static final InputType PASSWORD = new InputType(400, "PASSWORD", "비밀번호");

    public static final InputType PHONE_NUMBER = new InputType(500, "PHONE_NUMBER", "전화번호");

    public static final InputType SELECTABLE = new InputType(600, "SELECTABLE", "옵션 선택");

    public static final InputType BOOLEAN = new InputType(700, "BOOLEAN", "예/아니오");

    public static final InputType STRING_ARRAY = new InputType(800, "STRING_ARRAY", "문자열 배열");

    public static final InputType DATE = new InputType(900, "DATE", "날짜(yyyy-MM-dd)");

    public static final InputType DATE_TIME = new InputType(1000, "DATE_TIME", "시각(yyyy-MM-dd HH:mm)");

    public static final InputType TIME = new InputType(1100, "TIME", "시각(HH:mm)");

    /**
     * Passes the type code as code, friendly type and message key alike, so each constant's
     * message key equals its code.
     */
    public InputType(int order, String type, String description) {
        super(order, type, type, description, type);
    }
}
