// Stand-in for the platform's base page service extension handler: only the members this module calls.
package org.dalnovan.cms.page.service;

public abstract class AbstractPageServiceExtensionHandler implements PageServiceExtensionHandler {

    protected boolean enabled = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
