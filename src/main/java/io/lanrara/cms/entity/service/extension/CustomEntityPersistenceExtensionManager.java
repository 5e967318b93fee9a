/*
 * Spring bean, named as the persistence handlers reference it in their registration annotation,
 * that manages CustomEntityPersistenceExtensionHandler implementations.
 */
package io.lanrara.cms.entity.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomEntityPersistenceExtensionManager")
public class CustomEntityPersistenceExtensionManager extends ExtensionManager<CustomEntityPersistenceExtensionHandler> {

	public CustomEntityPersistenceExtensionManager() {
		super(CustomEntityPersistenceExtensionHandler.class);
	}
}
