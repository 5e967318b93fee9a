// Stand-in for the platform's base page service extension handler: only the members this module calls.
package org.dalnovan.cms.page.service;

public abstract class AbstractPageServiceExtensionHandler implements PageServiceExtensionHandler {

    protected boolean enabled = true;
    protected int priority;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
