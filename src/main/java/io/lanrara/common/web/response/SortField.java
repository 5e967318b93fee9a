package io.lanrara.common.web.response;

import java.io.Serializable;

/**
 * A property to sort by, and the direction: "asc" or "desc".
 */
public class SortField implements Serializable {

    public static final String ASC = "asc";
    public static final String DESC = "desc";

    private final String name;
    private final String type;

    public SortField(String name, String type) {
        this.name = name;
        // Anything but "desc" in any case, including null or blank, becomes asc, so type is always
        // one of the two constants.
        this.type = DESC.equalsIgnoreCase(type) ? DESC : ASC;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
