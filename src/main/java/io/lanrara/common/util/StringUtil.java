/*
 * Concatenates strings with a StringBuilder, skipping null entries.
 */
package io.lanrara.common.util;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * The strings joined without separator; nulls are skipped.
     */
    public static String merge(String... strings) {
        StringBuilder builder = new StringBuilder();
        // A null array, or one of only nulls, gives an empty string rather than null; e.g.
        // merge("a", null, "b") gives "ab".
        if (strings != null) {
            for (String string : strings) {
                if (string != null) {
                    builder.append(string);
                }
            }
        }
        return builder.toString();
    }
}
