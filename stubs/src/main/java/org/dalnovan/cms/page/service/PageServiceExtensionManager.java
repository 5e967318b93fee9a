// Stand-in for the platform's page service extension manager: only the members this module calls.
package org.dalnovan.cms.page.service;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blPageServiceExtensionManager")
public class PageServiceExtensionManager extends ExtensionManager<PageServiceExtensionHandler> {

    public PageServiceExtensionManager() {
        super(PageServiceExtensionHandler.class);
    }
}
