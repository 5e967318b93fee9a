/*
 * Contract for loading popups by id or alias and for listing the popups that are active for a
 * locale, popup type and screen position.
 */
package io.lanrara.cms.popup.service;

import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;

import java.util.List;

import org.dalnovan.common.locale.domain.Locale;

public interface PopupService {
	Popup findPopupById(Long popupId);
	
	Popup findPopupByAlias(String alias);
	
	List<Popup> getActivePopups(Locale currentLocale, PopupType popupType, ScreenPositionType screenPositionType);
}
