// Stand-in for the platform's locale utility: only the members this module calls.
package org.dalnovan.common.locale.util;

import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.web.BroadleafRequestContext;

public final class LocaleUtil {

    private LocaleUtil() {
    }

    /** The locale of the current request, or null outside a request or when the request has none. */
    public static Locale getCurrentLocale() {
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        return brc == null ? null : brc.getLocale();
    }
}
