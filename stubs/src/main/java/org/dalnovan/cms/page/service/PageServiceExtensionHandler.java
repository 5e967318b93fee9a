// Stand-in for the platform's page service extension point: only the members this module calls.
package org.dalnovan.cms.page.service;

import org.dalnovan.cms.page.domain.Page;
import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.page.dto.PageDTO;

public interface PageServiceExtensionHandler extends ExtensionHandler {

    /** Lets a handler change (or replace, through the holder) the DTO built for the page. */
    default ExtensionResultStatusType overridePageDto(ExtensionResultHolder<PageDTO> erh, PageDTO pageDto, Page page) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
