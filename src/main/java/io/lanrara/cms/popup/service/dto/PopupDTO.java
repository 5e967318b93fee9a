/*
 * Serializable snapshot of a Popup, built by copying fields from the entity in the constructor,
 * for the display layer. Null priority and dimmed values are turned into 0 and false, popup
 * attributes are flattened into plain key-to-value strings, and isActive checks the copied
 * availability window.
 */
package io.lanrara.cms.popup.service.dto;

import io.lanrara.cms.popup.domain.Popup;
import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class PopupDTO implements Serializable {
	private Long id;
	private int priority;
	private String title;
	private String alias;
	private String width;
	private String height;
	private String content;
	private PopupType popupType;
	private ScreenPositionType screenPositionType;
	private Boolean dimmed;
	private LocalDateTime availableAt;
	private LocalDateTime availableUntil;
	/**
	 * Attribute key mapped to the attribute's string value, filled in by initialize.
	 */
	private Map<String, String> attributes = new HashMap<>();

	private void addAttribute(String key, String value) {
		// Recreates the map if it is null, so adding an attribute never fails on a missing map.
		if (attributes == null) {
			attributes = new HashMap<>();
		}
		
		attributes.put(key, value);
	}

	public Boolean getDimmed() {
		// A popup with no dimmed value reads as not dimmed.
		return dimmed == null ? false : dimmed;
	}
	
	public PopupDTO(Popup popup) {
		initialize(popup);
	}
	
	public boolean isActive() {
		// Decides activity from the copied availableAt and availableUntil via
		// LocalDateTimeUtil.isBetween, independent of the entity's own isActive.
		return LocalDateTimeUtil.isBetween(availableAt, availableUntil);
	}
	
	private void initialize(Popup popup) {
		this.id = popup.getId();
		// A missing priority becomes 0.
		this.priority = popup.getPriority() == null ? 0 : popup.getPriority().intValue();
		this.title = popup.getTitle();
		this.alias = popup.getAlias();
		this.width = popup.getWidth();
		this.height = popup.getHeight();
		this.dimmed = popup.isDimmed();
		this.availableAt = popup.getAvailableAt();
		this.availableUntil = popup.getAvailableUntil();
		this.screenPositionType = popup.getScreenPositionType();
		this.content = popup.getContent();
		this.popupType = popup.getPopupType();
		// Each attribute entity is reduced to its string value under the same key; a later entry
		// with an equal key would overwrite the earlier one.
		popup.getPopupAttributes().entrySet().forEach(entry -> addAttribute(entry.getKey(), entry.getValue().getValue()));
	}
	
	public Long getId() {
		return id;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getAlias() {
		return alias;
	}
	
	public String getWidth() {
		return width;
	}
	
	public String getHeight() {
		return height;
	}
	
	public String getContent() {
		return content;
	}
	
	public PopupType getPopupType() {
		return popupType;
	}
	
	public ScreenPositionType getScreenPositionType() {
		return screenPositionType;
	}
	
	public LocalDateTime getAvailableAt() {
		return availableAt;
	}
	
	public LocalDateTime getAvailableUntil() {
		return availableUntil;
	}
	
	public Map<String, String> getAttributes() {
		return attributes;
	}
}
