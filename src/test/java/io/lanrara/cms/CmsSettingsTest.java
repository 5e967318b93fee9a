/*
 * Boots the CMS application and checks two bean wirings. The named operation manager must answer
 * lookups from the static-map component's operations, and the site map generator list bean must
 * hold exactly the no-op generator.
 */
package io.lanrara.cms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.cms.file.service.operation.NamedOperationManager;
import org.dalnovan.cms.file.service.operation.StaticMapNamedOperationComponent;
import org.dalnovan.common.sitemap.service.SiteMapGenerator;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = CmsApplication.class)
class CmsSettingsTest {

    @Resource(name = "blNamedOperationManager")
    NamedOperationManager namedOperationManager;

    @Resource(name = "staticMapNamedOperationComponent")
    StaticMapNamedOperationComponent staticMapNamedOperationComponent;

    @Resource(name = "blSiteMapGenerators")
    List<SiteMapGenerator> siteMapGenerators;

    @Resource(name = "noOpSiteMapGenerator")
    SiteMapGenerator siteMapGenerator;

    @Test
    void namedOperationManagerAsksTheStaticMapComponent() {
        Map<String, String> thumbnail = Map.of("resize-width-amount", "60");
        // The map is set after startup, and assertSame then requires the manager to return this
        // very map object, not an equal copy.
        staticMapNamedOperationComponent.setNamedOperations(Map.of("thumbnail", thumbnail));

        assertSame(thumbnail, namedOperationManager.findOperation("thumbnail"));
        // A name missing from the map yields null rather than an exception.
        assertNull(namedOperationManager.findOperation("unknown"));
    }

    @Test
    void siteMapGeneratorsAreTheContextsGenerators() {
        // Equality with a one-element list means the bean list holds the no-op generator and
        // nothing else.
        assertEquals(List.of(siteMapGenerator), siteMapGenerators);
    }
}
