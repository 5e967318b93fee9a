/*
 * Defines the fixed set of access levels for fetching a custom entity's list of data rows, as
 * constants of the generic EnumType base. Each constant carries a sort order, a code string, a
 * display label, a description and a message key for localised text.
 */
package io.lanrara.cms.entity.domain.type;

import io.lanrara.common.enumeration.EnumType;

@SuppressWarnings("unused")
public class ViewListAuthType extends EnumType<ViewListAuthType> {
/**
 * Standard values
 */
    public static final ViewListAuthType ALL = new ViewListAuthType(10, "ALL", "All", "모든 데이터", "global.type.view.list.auth.type.all");
    public static final ViewListAuthType OWNED = new ViewListAuthType(20, "OWNED", "Owned", "자신이 작성한 데이터. 내 글에 대한 답변 포함", "global.type.view.list.auth.type.owned");
    public static final ViewListAuthType LOGGED_IN = new ViewListAuthType(30, "LOGGED_IN", "Logged in", "로그인한 경우에만", "global.type.view.list.auth.type.logged.in");
    public static final ViewListAuthType LIST_ONLY = new ViewListAuthType(40, "LIST_ONLY", "List Only", "로그인하지 않으면 목록만 보여준다", "global.type.view.list.auth.type.list.only");
    /**
     * Apart from this one, the order values step by 10 from 10 to 40, and NOT_PERMITTED sits apart
     * at 100.
     */
    public static final ViewListAuthType NOT_PERMITTED = new ViewListAuthType(100, "NOT_PERMITTED", "Not Permitted", "Fetch 권한 없음", "global.type.view.list.auth.type.not.permitted");
    /**
     * Constructor
     *
     * @param order
     * @param type
     * @param friendlyType
     * @param description
     * @param messageKey
     */
    public ViewListAuthType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
