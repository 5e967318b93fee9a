/*
 * Links one popup to one rule under a string key naming the rule's slot in the popup's map.
 */
package io.lanrara.cms.popup.domain;

import java.io.Serializable;

/**
 * @ClassName   : PopupRuleXref
 */
public interface PopupRuleXref extends Serializable {

    Long getId();

    void setId(Long id);

    Popup getPopup();

    void setPopup(Popup popup);

    PopupRule getPopupRule();

    void setPopupRule(PopupRule popupRule);

    String getKey();

    void setKey(String key);
}
