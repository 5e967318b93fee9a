/*
 * Computes per-viewer permission flags for custom entity views from the entity's ConfigDTO, the
 * viewer's login state and the current customer id. List and single views share setAuthTypeToDTO.
 * Only a single view adds the per-row password, remove, update and comment flags. Sub-entity items
 * get remove and update flags only when commenting is allowed. Some row checks write PASSWORD back
 * into the shared ConfigDTO, and limit checks ask CustomEntityService for counts.
 */
package io.lanrara.cms.entity.service.extension;

import io.lanrara.cms.entity.domain.dto.ConfigDTO;
import io.lanrara.cms.entity.domain.dto.CustomEntityDTO;
import io.lanrara.cms.entity.domain.dto.DataRowDTO;
import io.lanrara.cms.entity.domain.dto.SubEntityDTO;
import io.lanrara.cms.entity.domain.type.CommentAuthType;
import io.lanrara.cms.entity.domain.type.CreateAuthType;
import io.lanrara.cms.entity.domain.type.RemoveAuthType;
import io.lanrara.cms.entity.domain.type.UpdateAuthType;
import io.lanrara.cms.entity.domain.type.ViewAuthType;
import io.lanrara.cms.entity.domain.type.ViewListAuthType;
import io.lanrara.cms.entity.exception.CustomEntityException;
import io.lanrara.cms.entity.service.CustomEntityService;
import io.lanrara.common.extension.RegisterExtensionHandler;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

@RegisterExtensionHandler(manager = "rcmCustomEntityPersistenceExtensionManager", priority = 100)
public class SetAuthTypeExtensionHandler implements CustomEntityPersistenceExtensionHandler {

	@Resource(name = "rcmCustomEntityService")
	protected CustomEntityService customEntityService;

	@Override
	public ExtensionResultStatusType getListView(ExtensionResultHolder<CustomEntityDTO> erh) throws CustomEntityException {
		return setAuthTypeToDTO(erh, true);
	}

	@Override
	public ExtensionResultStatusType getView(ExtensionResultHolder<CustomEntityDTO> erh, Long dataRowId) throws CustomEntityException {
		return setAuthTypeToDTO(erh, false);
	}

	@Override
	public ExtensionResultStatusType getSubEntity(ExtensionResultHolder<List<SubEntityDTO>> erh, CustomEntityDTO dto) throws CustomEntityException {
		ConfigDTO config = dto.getConfigDTO();
		// Comment permission is checked once for the whole list. When it is denied, or the list is
		// empty, the item flags are left as they arrived.
		boolean ableComment = getAbleCommentByAuthType(config.getCommentAuthType(), dto.isLogin());
		if (ableComment && CollectionUtils.isNotEmpty(erh.getResult())) {
			for (SubEntityDTO subEntityDTO : erh.getResult()) {
				boolean ableRemove = getAbleRemoveByAuthTypeToSubEntity(subEntityDTO, config.getRemoveAuthType(), dto.getCurrentCustomerId());
				boolean ableUpdate = getAbleUpdateByAuthTypeToSubEntity(subEntityDTO, config.getUpdateAuthType(), dto.getCurrentCustomerId());
				subEntityDTO.setAbleRemove(ableRemove);
				subEntityDTO.setAbleUpdate(ableUpdate);
			}
		}
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	/**
	 * This check and the remove check below follow one rule. NOT_PERMITTED denies; otherwise the
	 * item must have a customer id equal to the current one. An item with no customer id is never
	 * granted.
	 */
	private boolean getAbleUpdateByAuthTypeToSubEntity(SubEntityDTO subEntityDTO, UpdateAuthType updateAuthType, Long currentCustomerId) {
		if (updateAuthType.equals(UpdateAuthType.NOT_PERMITTED)) {
			return false;
		} else {
			return subEntityDTO.getCustomerId() != null && subEntityDTO.getCustomerId().equals(currentCustomerId);
		}
	}

	private boolean getAbleRemoveByAuthTypeToSubEntity(SubEntityDTO subEntityDTO, RemoveAuthType removeAuthType, Long currentCustomerId) {
		if (removeAuthType.equals(RemoveAuthType.NOT_PERMITTED)) {
			return false;
		} else {
			return subEntityDTO.getCustomerId() != null && subEntityDTO.getCustomerId().equals(currentCustomerId);
		}
	}

	/**
	 * isList is true for the list view, which sets only the view flag on each row. A null row list
	 * is treated as empty.
	 */
	protected ExtensionResultStatusType setAuthTypeToDTO(ExtensionResultHolder<CustomEntityDTO> erh, boolean isList) {
		CustomEntityDTO dto = erh.getResult();
		ConfigDTO config = dto.getConfigDTO();
		List<DataRowDTO> dataRows = dto.getDataRows();
		boolean ableListView = getAbleListViewByAuthType(config.getViewListAuthType(), dto.isLogin());
		boolean ableComment = getAbleCommentByAuthType(config.getCommentAuthType(), dto.isLogin());
		boolean ableCreate = getAbleCreate(dto);
		dto.setAbleViewList(ableListView);
		dto.setAbleCreate(ableCreate);
		for (DataRowDTO dataRowDTO : CollectionUtils.emptyIfNull(dataRows)) {
			boolean ableView = getAbleViewByAuthType(dataRowDTO, config.getViewAuthType(), dto.isLogin(), dto.getCurrentCustomerId());
			dataRowDTO.setAbleView(ableView);
			if (!isList) {
				// A password is required at this point only for a guest author who left a
				// non-blank password. The remove and update checks below may still set it to true.
				dataRowDTO.setPasswordRequired(!dataRowDTO.getAuthor().isLogin() && StringUtils.isNotBlank(dataRowDTO.getAuthor().getPassword()));
				setAbleRemoveByAuthType(config, dataRowDTO, config.getRemoveAuthType(), dto.getCurrentCustomerId());
				setAbleUpdateByAuthType(config, dataRowDTO, config.getUpdateAuthType(), dto.getCurrentCustomerId());
				// ableComment is reassigned here, so the result for one row becomes the starting
				// value for the next row in the loop.
				ableComment = getAbleCommentPerDataRow(config, dataRowDTO, ableComment, dto.getCurrentCustomerId());
				dataRowDTO.setAbleComment(ableComment);
			}
		}
		erh.setResult(dto);
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	/**
	 * Only narrows a permission already granted. A null limit keeps it and a limit of 0 means
	 * unlimited. Otherwise the customer's sub-entity count on this row must be below the limit:
	 * limit 3 allows at 2 and denies at 3.
	 */
	private boolean getAbleCommentPerDataRow(ConfigDTO configDTO, DataRowDTO dataRowDTO, boolean ableComment, Long currentCustomerId) {
		if (ableComment) {
			Integer restrictCommentTimes = configDTO.getRestrictCommentTimes();
			if (restrictCommentTimes != null) {
				if (restrictCommentTimes == 0) {
					ableComment = true;
				} else {
					int commentCount = customEntityService.getSubEntityCountPerCustomer(dataRowDTO.getId(), currentCustomerId);
					ableComment = restrictCommentTimes > commentCount;
				}
			}
		}
		return ableComment;
	}

	private void setAbleUpdateByAuthType(ConfigDTO config, DataRowDTO dataRowDTO, UpdateAuthType updateAuthType, Long currentCustomerId) {
		// The update-count limit is checked first. When it fails, the row stays non-updatable
		// whatever the auth type.
		boolean ableUpdate = checkRestrictUpdateTimes(config, dataRowDTO);
		dataRowDTO.setAbleUpdate(ableUpdate);
		if (ableUpdate) {
			if (updateAuthType.equals(UpdateAuthType.NOT_PERMITTED)) {
				dataRowDTO.setAbleUpdate(false);
			} else if (dataRowDTO.getAuthor().isLogin()) {
				dataRowDTO.setAbleUpdate(dataRowDTO.getCustomerId().equals(currentCustomerId));
			} else {
				// A guest-authored row becomes updatable with a password. The row is flagged as
				// needing one, and the shared config's update type is switched to PASSWORD.
				dataRowDTO.setAbleUpdate(true);
				dataRowDTO.setPasswordRequired(true);
				config.setUpdateAuthType(UpdateAuthType.PASSWORD);
			}
		}
	}

	/**
	 * Null or 0 means no limit. Otherwise the row's update count must be below it: limit 2 allows
	 * at 1 update and denies at 2.
	 */
	private boolean checkRestrictUpdateTimes(ConfigDTO config, DataRowDTO dataRowDTO) {
		Integer restrictUpdateTimes = config.getRestrictUpdateTimes();
		if (restrictUpdateTimes == null) {
			return true;
		}
		if (restrictUpdateTimes == 0) {
			return true;
		} else {
			return restrictUpdateTimes > dataRowDTO.getUpdateTimes();
		}
	}

	/**
	 * Same rule as the update check, without a count limit. NOT_PERMITTED denies, and a logged-in
	 * author's row is removable only by that customer. A guest row becomes removable by password,
	 * which switches the shared config's remove type to PASSWORD.
	 */
	private void setAbleRemoveByAuthType(ConfigDTO config, DataRowDTO dataRowDTO, RemoveAuthType removeAuthType, Long currentCustomerId) {
		if (removeAuthType.equals(RemoveAuthType.NOT_PERMITTED)) {
			dataRowDTO.setAbleRemove(false);
		} else if (dataRowDTO.getAuthor().isLogin()) {
			dataRowDTO.setAbleRemove(dataRowDTO.getCustomerId().equals(currentCustomerId));
		} else {
			dataRowDTO.setAbleRemove(true);
			dataRowDTO.setPasswordRequired(true);
			config.setRemoveAuthType(RemoveAuthType.PASSWORD);
		}
	}

	/**
	 * ALL grants and NOT_PERMITTED denies. OWNED requires a non-null row customer id equal to the
	 * current one, and any other type grants only to logged-in viewers.
	 */
	private boolean getAbleViewByAuthType(DataRowDTO dataRowDTO, ViewAuthType viewAuthType, boolean login, Long currentCustomerId) {
		if (viewAuthType.equals(ViewAuthType.ALL)) {
			return true;
		}
		if (viewAuthType.equals(ViewAuthType.NOT_PERMITTED)) {
			return false;
		} else if (viewAuthType.equals(ViewAuthType.OWNED)) {
			return dataRowDTO.getCustomerId() != null && dataRowDTO.getCustomerId().equals(currentCustomerId);
		}
		return login;
	}

	/**
	 * The create-count limit is checked before the auth type. When it passes, ALL grants,
	 * NOT_PERMITTED and ADMIN_ONLY deny, and any other type requires login.
	 */
	private boolean getAbleCreate(CustomEntityDTO dto) {
		ConfigDTO config = dto.getConfigDTO();
		boolean login = dto.isLogin();
		CreateAuthType createAuthType = config.getCreateAuthType();
		boolean ableCreate = checkRestrictCreateTimes(dto.getId(), config, login, dto.getCurrentCustomerId());
		if (ableCreate) {
			if (createAuthType.equals(CreateAuthType.ALL)) {
				return true;
			} else if (!createAuthType.equals(CreateAuthType.NOT_PERMITTED) && !createAuthType.equals(CreateAuthType.ADMIN_ONLY)) {
				return login;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Null or 0 means unlimited. With a limit set, guests are denied. A customer may create while
	 * their row count for this entity is below the limit: limit 1 allows at 0 rows.
	 */
	private boolean checkRestrictCreateTimes(Long customEntityId, ConfigDTO config, boolean login, Long currentCustomerId) {
		if (config.getRestrictCreateTimes() == null || config.getRestrictCreateTimes() == 0) {
			return true;
		}
		if (!login) {
			return false;
		} else {
			int createTimes = customEntityService.getDataRowCountPerCustomer(customEntityId, currentCustomerId);
			return config.getRestrictCreateTimes() > createTimes;
		}
	}

	/**
	 * Only NOT_PERMITTED denies outright. ALL, OWNED and LIST_ONLY all grant list access, and any
	 * other type grants only to logged-in viewers.
	 */
	private boolean getAbleListViewByAuthType(ViewListAuthType viewListAuthType, boolean login) {
		if (viewListAuthType.equals(ViewListAuthType.ALL)) {
			return true;
		}
		if (viewListAuthType.equals(ViewListAuthType.NOT_PERMITTED)) {
			return false;
		} else if (viewListAuthType.equals(ViewListAuthType.OWNED)) {
			return true;
		} else if (viewListAuthType.equals(ViewListAuthType.LIST_ONLY)) {
			return true;
		}
		return login;
	}

	/**
	 * ALL grants, NOT_PERMITTED and ADMIN_ONLY deny, and any other type grants only to logged-in
	 * viewers.
	 */
	private boolean getAbleCommentByAuthType(CommentAuthType commentAuthType, boolean login) {
		if (commentAuthType.equals(CommentAuthType.ALL)) {
			return true;
		}
		if (commentAuthType.equals(CommentAuthType.NOT_PERMITTED) || commentAuthType.equals(CommentAuthType.ADMIN_ONLY)) {
			return false;
		}
		return login;
	}

	@Override
	public int getPriority() {
		return 1;
	}
}
