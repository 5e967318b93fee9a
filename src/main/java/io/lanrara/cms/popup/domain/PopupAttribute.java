/*
 * A name-value attribute attached to a popup.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

public interface PopupAttribute extends EssentialEntity, Attribute {

	Popup getPopup();

	void setPopup(Popup popup);
}
