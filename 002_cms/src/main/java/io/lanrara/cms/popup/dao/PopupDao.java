/*
 * Declares popup lookups by id and by alias, plus a popup list query.
 */
package io.lanrara.cms.popup.dao;

import io.lanrara.cms.popup.domain.Popup;

import java.util.List;

public interface PopupDao {
	
	Popup findPopupById(Long id);
	
	Popup findPopupByAlias(String alias);
	
	List<Popup> getActivePopups();
}
