package io.lanrara.common.util;

import org.apache.commons.lang3.StringUtils;

public class UrlUtil {

    private UrlUtil() {
    }

    /**
     * The relative url trimmed and without trailing slash (except the root "/"); with a leading slash when
     * leadingSlash is true, without one otherwise. Null for null.
     */
    public static String getValidateRelativeUrl(String url, boolean leadingSlash) {
        if (url == null) {
            return null;
        }
        // Strips every leading and trailing slash, then adds one back: " /a/b/ " gives "/a/b", or
        // "a/b" without leadingSlash.
        String path = StringUtils.strip(url.trim(), "/");
        return leadingSlash ? "/" + path : path;
    }
}
