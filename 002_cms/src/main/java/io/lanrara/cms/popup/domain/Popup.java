/*
 * Describes a popup as a soft-deletable, site-aware, aliased entity with an availability period.
 * It holds a name, a size, body contents and a template path, plus name-keyed maps of attributes
 * and match-rule cross references.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.Map;

public interface Popup extends EssentialEntity, SoftDelete, SiteAware, AvailableDatetime, Alias {
	String getName();
	void setName(String name);
	
	/**
	 * Width and height are strings, not numbers.
	 */
	String getWidth();
	void setWidth(String width);
	String getHeight();
	void setHeight(String height);
	
	String getContents();
	void setContents(String contents);
	
	/**
	 * Attributes are keyed by string; each PopupAttribute names its owning popup.
	 */
	Map<String, PopupAttribute> getPopupAttributes();
	void setPopupAttributes(Map<String, PopupAttribute> popupAttributes);
	
	Map<String, PopupRuleXref> getPopupMatchRulesXref();
	void setPopupMatchRulesXref(Map<String, PopupRuleXref> popupMatchRulesXref);
	
	String getTemplatePath();
	void setTemplatePath(String templatePath);
}
