/*
 * Declares read-side hook points for custom entity list views, single-row views and sub-entity
 * lists. The defaults return NOT_HANDLED, so an implementation overrides only the views it
 * adjusts.
 */
package io.lanrara.cms.entity.service.extension;

import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;

import java.util.List;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;

public interface CustomEntityPersistenceExtensionHandler extends ExtensionHandler {

	default ExtensionResultStatusType getListView(ExtensionResultHolder<CustomEntityDTO> erh) throws CustomEntityException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default ExtensionResultStatusType getView(ExtensionResultHolder<CustomEntityDTO> erh, Long dataRowId) throws CustomEntityException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default ExtensionResultStatusType getSubEntity(ExtensionResultHolder<List<SubEntityDTO>> erh, CustomEntityDTO customEntityDTO) throws CustomEntityException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default boolean isEnabled() {
		return true;
	}

	/**
	 * Asks the request customer resolver for the customer of the current request and casts the
	 * result to Customer. Returns null when the resolver yields no customer.
	 */
	default Customer getCustomer() {
		Object obj = BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();
		if (obj != null) {
			return (Customer) obj;
		}
		return null;
	}
}
