/*
 * Catalogues the built-in customer profile fields as EnumType constants, each carrying a property
 * name, a display label, a message-key fragment, an optional validation pattern read from
 * RegexType, and the InputType used to enter it. Its getters match the properties CustomerField
 * declares. GENDER is the only constant built with enumeration sources, naming a class as its
 * value source.
 */
package io.lanrara.cms.customerform.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.type.RegexType;

public class CustomerRegularFieldInfo extends EnumType<CustomerRegularFieldInfo> {

    /**
     * The patterns are read from RegexType once, during static initialization of this class, and
     * stored as strings.
     */
    public static final CustomerRegularFieldInfo USER_NAME = new CustomerRegularFieldInfo(100, "USER_NAME", "username", "아이디", "user.name", RegexType.NUMBER_ENGLISH.getRegexExpression(), InputType.USERNAME);

    public static final CustomerRegularFieldInfo PASSWORD = new CustomerRegularFieldInfo(200, "PASSWORD", "password", "비밀번호", "password", RegexType.PASSWORD.getRegexExpression(), InputType.PASSWORD);

    public static final CustomerRegularFieldInfo EMAIL_ADDRESS = new CustomerRegularFieldInfo(300, "EMAIL_ADDRESS", "emailAddress", "이메일주소", "email.address", RegexType.EMAIL.getRegexExpression(), InputType.EMAIL_ADDRESS);

    /**
     * A null pattern, as for the name, birthday, gender, external id and CI/DI fields, makes
     * getValidationRegEx return null.
     */
    public static final CustomerRegularFieldInfo FIRST_NAME = new CustomerRegularFieldInfo(400, "FIRST_NAME", "firstName", "이름", "first.name", null, InputType.STRING);

    public static final CustomerRegularFieldInfo LAST_NAME = new CustomerRegularFieldInfo(500, "LAST_NAME", "lastName", "성", "last.name", null, InputType.STRING);

    public static final CustomerRegularFieldInfo PHONE_NUMBER = new CustomerRegularFieldInfo(600, "PHONE_NUMBER", "phoneNumber", "전화번호", "phone.number", RegexType.NUMBER.getRegexExpression(), InputType.PHONE_NUMBER);

    public static final CustomerRegularFieldInfo BIRTH_DAY = new CustomerRegularFieldInfo(700, "BIRTH_DAY", "birthDay", "생년월일", "birth.day", null, InputType.DATE);

    /**
     * Nine-argument constructor: the class name goes into broadleafEnumeration, while
     * dataDrivenEnumeration and validationRegEx stay null.
     */
    public static final CustomerRegularFieldInfo GENDER = new CustomerRegularFieldInfo(800, "GENDER", "gender", "성별", "gender", "io.lanrara.profile.core.service.type.GenderType", null, null, InputType.SELECTABLE);

    public static final CustomerRegularFieldInfo EXTERNAL_ID = new CustomerRegularFieldInfo(900, "EXTERNAL_ID", "externalId", "외부시스템 아이디", "external.id", null, InputType.STRING);

    /**
     * Here name and translateType are both "personal.ci"; PERSONAL_DI likewise uses "personal.di"
     * for both.
     */
    public static final CustomerRegularFieldInfo PERSONAL_CI = new CustomerRegularFieldInfo(1000, "PERSONAL_CI", "personal.ci", "본인인증(CI)", "personal.ci", null, InputType.STRING);

    public static final CustomerRegularFieldInfo PERSONAL_DI = new CustomerRegularFieldInfo(1100, "PERSONAL_DI", "personal.di", "본인인증(DI)", "personal.di", null, InputType.STRING);

    protected String getPrefix() {
        return "global.type.customer.regula.field.info.";
    }

    /**
     * unique stays null unless the eight-argument constructor is used, and both enumeration fields
     * stay null unless the nine-argument one is.
     */
    protected String name;

    protected String translateType;

    protected String friendlyName;

    protected String broadleafEnumeration;

    protected String dataDrivenEnumeration;

    protected String validationRegEx;

    protected InputType inputType;

    protected Boolean unique;

    /**
     * Passes friendlyName to EnumType as both friendly type and description, and translateType as
     * its message key.
     */
    public CustomerRegularFieldInfo(
            int order,
            String type,
            String name,
            String friendlyName,
            String translateType,
            String validationRegEx,
            InputType inputType) {
        super(order, type, friendlyName, friendlyName, translateType);
        this.name = name;
        this.friendlyName = friendlyName;
        this.translateType = translateType;
        this.validationRegEx = validationRegEx;
        this.inputType = inputType;
    }

    /**
     * Same as the seven-argument constructor but also sets unique.
     */
    public CustomerRegularFieldInfo(
            int order,
            String type,
            String name,
            String friendlyName,
            String translateType,
            String validationRegEx,
            InputType inputType,
            Boolean unique) {
        super(order, type, friendlyName, friendlyName, translateType);
        this.name = name;
        this.friendlyName = friendlyName;
        this.translateType = translateType;
        this.validationRegEx = validationRegEx;
        this.inputType = inputType;
        this.unique = unique;
    }

    /**
     * Parameter order differs from the other constructors: validationRegEx is the eighth argument
     * here, not the sixth, so positional calls must not be mixed up.
     */
    public CustomerRegularFieldInfo(
            int order,
            String type,
            String name,
            String friendlyName,
            String translateType,
            String broadleafEnumeration,
            String dataDrivenEnumeration,
            String validationRegEx,
            InputType inputType) {
        super(order, type, friendlyName, friendlyName, translateType);
        this.name = name;
        this.friendlyName = friendlyName;
        this.translateType = translateType;
        this.broadleafEnumeration = broadleafEnumeration;
        this.dataDrivenEnumeration = dataDrivenEnumeration;
        this.validationRegEx = validationRegEx;
        this.inputType = inputType;
    }

    public String getName() {
        return this.name;
    }

    public String getTranslateType() {
        return translateType;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public String getBroadleafEnumeration() {
        return broadleafEnumeration;
    }

    public String getDataDrivenEnumeration() {
        return dataDrivenEnumeration;
    }

    public String getValidationRegEx() {
        return validationRegEx;
    }

    public InputType getInputType() {
        return inputType;
    }

    /**
     * May return null, so callers unboxing it must handle that case.
     */
    public Boolean getUnique() {
        return unique;
    }
}
