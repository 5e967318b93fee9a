/*
 * Describes one name/value attribute owned by a popup, with its own id.
 */
package io.lanrara.cms.popup.domain;

import java.io.Serializable;

public interface PopupAttribute extends Serializable {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);

    Popup getPopup();

    void setPopup(Popup popup);

}
