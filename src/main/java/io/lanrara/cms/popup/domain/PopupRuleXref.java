/*
 * Link between a popup and one of its rules, carrying the key that PopupImpl uses as the map key
 * for its rule slots.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.template.AuditCreated;

import java.io.Serializable;

public interface PopupRuleXref extends Serializable, AuditCreated {

	Long getId();

	void setId(Long id);

	Popup getPopup();

	void setPopup(Popup popup);

	PopupRule getPopupRule();

	void setPopupRule(PopupRule popupRule);

	String getKey();

	void setKey(String key);
}
