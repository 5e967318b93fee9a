// Stand-in for the platform's per-request context: only the members this module calls.
package org.dalnovan.common.web;

import javax.servlet.http.HttpServletRequest;

import org.dalnovan.common.locale.domain.Locale;

/**
 * The context of the request the current thread serves. The host sets it when a request starts and clears it
 * (sets null) when the request ends.
 */
public class BroadleafRequestContext {

    private static final ThreadLocal<BroadleafRequestContext> CONTEXT = new ThreadLocal<>();

    protected HttpServletRequest request;
    protected Locale locale;
    protected boolean admin;

    public static BroadleafRequestContext getBroadleafRequestContext() {
        return CONTEXT.get();
    }

    public static void setBroadleafRequestContext(BroadleafRequestContext context) {
        if (context == null) {
            CONTEXT.remove();
        } else {
            CONTEXT.set(context);
        }
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** Whether the request comes from the admin rather than the shop's site. */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
