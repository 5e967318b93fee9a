/*
 * Declares the hook points a handler can implement to take part in adding, updating and removing
 * custom entity data rows and their sub-entities. Each hook receives an ExtensionResultHolder
 * whose result it may read and replace, and returns a status. Every default returns NOT_HANDLED,
 * so an implementation overrides only the actions it takes part in.
 */
package io.lanrara.cms.entity.service.extension;

import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

public interface CustomEntityFormProcessExtensionHandler extends ExtensionHandler {

	String FORM_DATA = "FORM_DATA";

	/**
	 * Data-row hooks carry a CustomEntityDTO holder and may throw CustomEntityException. The
	 * sub-entity hooks below carry a SubEntityDTO holder and declare no checked exception.
	 */
	default ExtensionResultStatusType processAddDataRow(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default ExtensionResultStatusType processUpdateDataRow(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default ExtensionResultStatusType processRemoveDataRow(ExtensionResultHolder<CustomEntityDTO> erh, Long dataRowId, String password) throws CustomEntityException {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default boolean isEnabled() {
		return true;
	}

	default ExtensionResultStatusType processRemoveSubEntity(ExtensionResultHolder<SubEntityDTO> erh, Long dataRowId, SubEntity subEntity, String password) {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default ExtensionResultStatusType processAddSubEntity(ExtensionResultHolder<SubEntityDTO> erh, Long dataRowId) {
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	default ExtensionResultStatusType processUpdateSubEntity(ExtensionResultHolder<SubEntityDTO> erh, Long dataRowId,  SubEntity subEntity, String password) {
		return ExtensionResultStatusType.NOT_HANDLED;
	}
}
