/*
 * Carries out form actions through CustomEntityService: data rows are saved or removed, and
 * sub-entities are filled from the submitted DTO, saved and returned. Each hook writes the
 * service's outcome back into the result holder, so callers read the stored state from the holder.
 * Every path reports HANDLED_CONTINUE except a failed sub-entity removal.
 */
package io.lanrara.cms.entity.service.extension;

import io.lanrara.cms.entity.domain.DataRow;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.cms.entity.domain.SubEntityImpl;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.RegisterExtensionHandler;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.springframework.http.HttpStatus;

/**
 * Registered with the form-process manager at the highest int priority value.
 */
@RegisterExtensionHandler(manager = "rcmCustomEntityFormProcessExtensionManager", priority = Integer.MAX_VALUE)
public class PersistDatabaseExtensionHandler implements CustomEntityFormProcessExtensionHandler {

	@Resource(name = "rcmCustomEntityService")
	protected CustomEntityService customEntityService;

	@Override
	public ExtensionResultStatusType processAddDataRow(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
		//add or update dataRow
		addOrUpdateDataRow(erh, formData);
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	/**
	 * Add and update share this path. saveDataRow receives the holder's current DTO plus the form
	 * data, and the DTO it returns replaces the holder result.
	 */
	protected ExtensionResultHolder<CustomEntityDTO> addOrUpdateDataRow(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
		CustomEntityDTO dto = erh.getResult();
		dto = customEntityService.saveDataRow(dto, formData);
		erh.setResult(dto);
		return erh;
	}

	@Override
	public ExtensionResultStatusType processUpdateDataRow(ExtensionResultHolder<CustomEntityDTO> erh, DataRowDTO formData) throws CustomEntityException {
		addOrUpdateDataRow(erh, formData);
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	@Override
	public ExtensionResultStatusType processRemoveDataRow(ExtensionResultHolder<CustomEntityDTO> erh, Long dataRowId, String password) throws CustomEntityException {
		CustomEntityDTO dto = erh.getResult();
		customEntityService.removeDataRow(dataRowId);
		// After the removal, the DTO's row list is reset to a new empty list, so the result lists
		// no data row.
		dto.setDataRows(new ArrayList<>());
		erh.setResult(dto);
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	@Override
	public ExtensionResultStatusType processRemoveSubEntity(ExtensionResultHolder<SubEntityDTO> erh, Long dataRowId, SubEntity subEntity, String password) {
		try {
			customEntityService.removeSubEntity(subEntity);
		}catch (CustomEntityException e) {
			// A service failure is not rethrown. Its message goes into an ErrorDTO with status 500
			// on the holder's result, which must already be set, and HANDLED_STOP is returned.
			ErrorDTO error = new ErrorDTO(e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
			erh.getResult().setError(error);
			return ExtensionResultStatusType.HANDLED_STOP;
		}
		subEntity = null;
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	@Override
	public ExtensionResultStatusType processAddSubEntity(ExtensionResultHolder<SubEntityDTO> erh, Long dataRowId) {
		// A fresh SubEntityImpl lets adding reuse the same copy-and-save path as updating, which
		// passes in an existing entity.
		SubEntity subEntity = new SubEntityImpl();
		saveSubEntity(erh, subEntity, dataRowId);
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	@Override
	public ExtensionResultStatusType processUpdateSubEntity(ExtensionResultHolder<SubEntityDTO> erh, Long dataRowId, SubEntity subEntity, String password) {
		saveSubEntity(erh, subEntity, dataRowId);
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	/**
	 * Copies author, title, content and tags from the holder's DTO onto the entity and links it to
	 * the data row looked up by dataRowId. It then saves the entity and replaces the holder result
	 * with a DTO built from the entity that saveSubEntity returned.
	 */
	private ExtensionResultHolder<SubEntityDTO> saveSubEntity(ExtensionResultHolder<SubEntityDTO> erh, SubEntity subEntity, Long dataRowId) {
		DataRow dataRow = customEntityService.findDataRowById(dataRowId);
		SubEntityDTO dto = erh.getResult();
		subEntity.setAuthor(dto.getAuthor());
		subEntity.setTitle(dto.getTitle());
		subEntity.setContent(dto.getContent());
		subEntity.setTags(dto.getTags());
		subEntity.setDataRow(dataRow);
		subEntity = customEntityService.saveSubEntity(subEntity);
		dto = new SubEntityDTO(subEntity);
		erh.setResult(dto);
		return erh;
	}
}
