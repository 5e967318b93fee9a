/*
 * Lookup contract for popups: find one by database id or by alias, or list those matching a
 * locale, popup type and screen position.
 */
package io.lanrara.cms.popup.dao;

import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;

import java.util.List;

import org.dalnovan.common.locale.domain.Locale;

public interface PopupDao {
	Popup findPopupById(Long id);

	Popup findPopupByAlias(String alias);

	List<Popup> getActivePopups(Locale locale, PopupType popupType, ScreenPositionType screenPositionType);
}
