/*
 * Registers two Spring beans from injected collaborators: a named-operation manager whose
 * component list holds only the injected staticMapNamedOperationComponent, and a site-map
 * generator list that re-exposes the SiteMapGenerator beans Spring injected into
 * siteMapGenerators.
 */
package io.lanrara.cms;

import java.util.ArrayList;
import java.util.List;

import org.dalnovan.cms.file.service.operation.NamedOperationComponent;
import org.dalnovan.cms.file.service.operation.NamedOperationManager;
import org.dalnovan.cms.file.service.operation.NamedOperationManagerImpl;
import org.dalnovan.common.sitemap.service.SiteMapGenerator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class CmsSettings {

    @Autowired
    protected NamedOperationComponent staticMapNamedOperationComponent;

    @Autowired
    protected List<SiteMapGenerator> siteMapGenerators;

    @Bean
    public NamedOperationManager blNamedOperationManager() {
        // The list has one element, so other NamedOperationComponent beans in the context are not
        // registered with this manager unless added here.
        List<NamedOperationComponent> components = new ArrayList<>();
        components.add(staticMapNamedOperationComponent);
        NamedOperationManagerImpl manager = new NamedOperationManagerImpl();
        manager.setNamedOperationComponents(components);
        return manager;
    }

    @Bean
    public List<SiteMapGenerator> blSiteMapGenerators() {
        return siteMapGenerators;
    }
}
