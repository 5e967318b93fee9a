/*
 * Registers the Spring bean that custom-entity persistence extension handlers name in their
 * registration annotation.
 */
package io.lanrara.cms.entity.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blCustomEntityPersistenceExtensionManager")
public class CustomEntityPersistenceExtensionManager extends ExtensionManager<CustomEntityPersistenceExtensionHandler> {
    public CustomEntityPersistenceExtensionManager() {
        super(CustomEntityPersistenceExtensionHandler.class);
    }
}
