/*
 * Replaces the DTO's metadata with what page.parse() returns, stores that same DTO in the result
 * holder and reports the call as HANDLED to the page service extension manager named in the
 * annotation.
 */
package io.lanrara.cms.page.service.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;

import org.dalnovan.cms.page.domain.Page;
import org.dalnovan.cms.page.service.AbstractPageServiceExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.page.dto.PageDTO;

@RegisterExtensionHandler(manager = "blPageServiceExtensionManager", priority = 1000)
public class ParseMetadataPageServiceExtensionHandler extends AbstractPageServiceExtensionHandler {

	@Override
	public ExtensionResultStatusType overridePageDto(ExtensionResultHolder<PageDTO> erh, PageDTO pageDto, Page page) {
		// Any metadata already on the DTO is overwritten, and the DTO is changed in place rather
		// than copied.
		pageDto.setMetadata(page.parse());
		erh.setResult(pageDto);
		return ExtensionResultStatusType.HANDLED;
	}
}
