// Stand-in for the platform's string utility: only the members this module calls.
package org.dalnovan.common.util;

import java.util.regex.Pattern;

public final class StringUtil {

    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern SPACES = Pattern.compile("\\s+");

    private StringUtil() {
    }

    /**
     * The text of a piece of HTML: tags dropped, non-breaking spaces made plain and runs of white space made one.
     */
    public static String sanitize(String html) {
        if (html == null) {
            return null;
        }
        String text = TAG.matcher(html).replaceAll(" ").replace("&nbsp;", " ");
        return SPACES.matcher(text).replaceAll(" ").trim();
    }
}
