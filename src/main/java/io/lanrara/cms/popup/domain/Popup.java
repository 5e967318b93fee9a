/*
 * Contract for a popup entity. It combines shared templates for soft delete, site awareness, an
 * availability window, alias, priority and contents with popup-specific type, locale, size, screen
 * position, dimming, free-form attributes and keyed match rules. Its default isActive method joins
 * the archived flag with the availability window.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.util.Map;

import org.dalnovan.common.locale.domain.Locale;

public interface Popup extends EssentialEntity, SoftDelete, SiteAware, AvailableDatetime, Alias, Priority, Contents {
	/**
	 * Second-level cache region named by the popup, attribute and rule mappings.
	 */
	String CACHE_REGION_NAME = "blCMSElements";

	PopupType getPopupType();

	void setPopupType(PopupType popupType);

	Locale getLocale();

	String getWidth();

	String getHeight();

	ScreenPositionType getScreenPositionType();

	Map<String, PopupAttribute> getPopupAttributes();

	/**
	 * Keyed by rule slot; PopupImpl's admin mapping defines the CUSTOMER, SITE and REQUEST slots.
	 */
	Map<String, PopupRuleXref> getPopupMatchRulesXrefs();

	void setLocale(Locale locale);

	void setWidth(String width);

	void setHeight(String height);

	void setScreenPositionType(ScreenPositionType screenPositionType);

	void setPopupAttributes(Map<String, PopupAttribute> popupAttributes);

	void setPopupMatchRulesXrefs(Map<String, PopupRuleXref> popupMatchRulesXrefs);

	Boolean isDimmed();

	void setDimmed(Boolean dimmed);

	/**
	 * Shown now: not archived and within its available dates.
	 */
	default boolean isActive() {
		// Boolean.TRUE.equals treats a null archived flag as not archived. How null start or end
		// dates count is decided by LocalDateTimeUtil.isBetween.
		return !Boolean.TRUE.equals(isArchived()) && LocalDateTimeUtil.isBetween(getAvailableAt(), getAvailableUntil());
	}
}
