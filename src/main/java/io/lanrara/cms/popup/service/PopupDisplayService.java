/*
 * Contract for fetching popups as display DTOs: a list filtered by popup type and screen position,
 * or a single popup looked up by alias.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.service.dto.PopupDTO;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;

import java.util.List;

public interface PopupDisplayService {
    List<PopupDTO> getAvailablePopups(PopupType popupType, ScreenPositionType screenPositionType);

    PopupDTO getPopup(String alias);
}
