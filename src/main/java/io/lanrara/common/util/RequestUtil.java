package io.lanrara.common.util;

import org.apache.commons.lang3.StringUtils;

public class RequestUtil {

    private RequestUtil() {
    }

    /**
     * The path of a request uri: without query string, fragment and path parameters (;jsessionid=...),
     * repeated slashes collapsed.
     */
    public static String getRefineUrl(String uri) {
        if (uri == null) {
            return null;
        }
        // The fragment is cut first, because a '?' after '#' belongs to the fragment, not the
        // query.
        String url = StringUtils.substringBefore(uri.trim(), "#");
        url = StringUtils.substringBefore(url, "?");
        // Once the query is gone, the first ';' starts the path parameters, e.g.
        // "/a;jsessionid=x?b=1" gives "/a".
        url = StringUtils.substringBefore(url, ";");
        // For example, "//shop///item" becomes "/shop/item".
        return url.replaceAll("/{2,}", "/");
    }
}
