/*
 * Checks that the page service extension handler registered on the manager fills a page DTO with
 * the page's parsed metadata and returns the DTO through the result holder.
 */
package io.lanrara.cms.page.service.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrara.cms.CmsApplication;

import javax.annotation.Resource;

import org.dalnovan.cms.page.domain.PageImpl;
import org.dalnovan.cms.page.service.PageServiceExtensionManager;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.page.dto.PageDTO;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = CmsApplication.class)
class ParseMetadataPageServiceExtensionHandlerTest {

    @Resource(name = "blPageServiceExtensionManager")
    PageServiceExtensionManager extensionManager;

    @Test
    void pageDtoGetsThePagesParsedMetadata() {
        PageImpl page = new PageImpl();
        page.setMetaTitle("Spring sale");
        page.setMetaDescription("Everything 20% off");
        PageDTO pageDto = new PageDTO();
        ExtensionResultHolder<PageDTO> erh = new ExtensionResultHolder<>();

        // The call goes through the manager's proxy, so the handler is reached the same way a page
        // service call reaches it.
        ExtensionResultStatusType status = extensionManager.getProxy().overridePageDto(erh, pageDto, page);

        assertEquals(ExtensionResultStatusType.HANDLED, status);
        // The expected value comes from calling parse again on the same page, so this relies on
        // parse giving equal results for the same title and description.
        assertEquals(page.parse(), pageDto.getMetadata());
        // The holder must hold the very DTO passed in, not a copy.
        assertSame(pageDto, erh.getResult());
    }
}
