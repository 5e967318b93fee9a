/*
 * Declares input-validation patterns as EnumType constants; each passes its order, type code and
 * friendly name to the three-argument EnumType constructor and keeps its regular expression in its
 * own field, read through getRegexExpression.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Regular expressions that validate input values.
 */
public class RegexType extends EnumType<RegexType> {

    public static final RegexType NUMBER = new RegexType(100, "NUMBER", "Number", "^[0-9]+$");

    public static final RegexType NUMBER_ENGLISH = new RegexType(200, "NUMBER_ENGLISH", "Number and English", "^[A-Za-z0-9]+$");

    public static final RegexType EMAIL = new RegexType(300, "EMAIL", "Email",
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * At least 8 characters without spaces, with a letter and a digit.
     */
    public static final RegexType PASSWORD = new RegexType(400, "PASSWORD", "Password", "^(?=.*[A-Za-z])(?=.*[0-9])\\S{8,}$");

    /**
     * The patterns are kept as plain strings and not compiled here; each is anchored with ^ and $,
     * so it must match the whole input.
     */
    private final String regexExpression;

    public RegexType(int order, String type, String friendlyType, String regexExpression) {
        super(order, type, friendlyType);
        this.regexExpression = regexExpression;
    }

    public String getRegexExpression() {
        return regexExpression;
    }
}
