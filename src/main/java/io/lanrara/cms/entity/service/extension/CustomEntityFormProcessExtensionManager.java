/*
 * Spring bean, named as the form-process handlers reference it in their registration annotation,
 * that manages CustomEntityFormProcessExtensionHandler implementations.
 */
package io.lanrara.cms.entity.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomEntityFormProcessExtensionManager")
public class CustomEntityFormProcessExtensionManager extends ExtensionManager<CustomEntityFormProcessExtensionHandler> {

	public CustomEntityFormProcessExtensionManager() {
		super(CustomEntityFormProcessExtensionHandler.class);
	}
}
