/*
 * JPA entity for a popup stored in T_POPUP, with admin-screen metadata on its fields and
 * second-level caching in the shared CMS elements region. Popup type and screen position are
 * stored as string codes and converted to and from their enum types in the accessors. The template
 * title and content properties map onto the name and contents columns. Attributes and match-rule
 * cross references hang off the popup as maps, owned by the child rows and cascaded with the
 * popup.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.cms.popup.service.type.PopupType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.util.EnumTypeUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationMapField;
import org.dalnovan.common.presentation.AdminPresentationMapFields;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.LookupType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Getter
@Setter
@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Popup.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "PopupImpl")
public class PopupImpl implements Popup, AdminMainEntity {

	/**
	 * The admin names this entity by its title, which is the name column.
	 */
	@Override
	public String getMainEntityName() {
		return getTitle();
	}
	@Id
	@Description(name = "ID", comment = "시퀀스 ID")
	@IdGenerator(value = "PopupId", columnName = "POPUP_ID")
	protected Long id;

	/**
	 * Holds the raw type code. The admin form defaults it to URL, and getPopupType passes URL to
	 * EnumTypeUtil as the fallback.
	 */
	@Column(name = "POPUP_TYPE")
	@AdminPresentation(friendlyName = "PopupImpl_PopupType", order = 2800, fieldType = SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration = "io.lanrara.cms.popup.service.type.PopupType", defaultValue = "URL", requiredOverride = RequiredOverride.REQUIRED, tooltip = "PopupImpl_PopupType_Tooltip", prominent = true, gridOrder = 2800)
	protected String popupType;

	/**
	 * Nullable: a popup without a locale is returned by PopupDaoImpl.getActivePopups for every
	 * locale.
	 */
	@ManyToOne(targetEntity = LocaleImpl.class)
	@JoinColumn(name = "LOCALE_CODE")
	@AdminPresentation(friendlyName = "CodeSnippetImpl_Locale", tooltip = "CodeSnippetImpl_Locale_Tooltip", order = 2900, prominent = true, gridOrder = 2900)
	@AdminPresentationToOneLookup(lookupDisplayProperty = "friendlyName", lookupType = LookupType.DROPDOWN)
	protected Locale locale;

	/**
	 * Width and height are free-form strings; nothing here parses or checks them.
	 */
	@Column(name = "POPUP_WIDTH")
	@AdminPresentation(friendlyName = "PopupImpl_Width", order = 3000, requiredOverride = RequiredOverride.REQUIRED, tooltip = "PopupImpl_Width_Tooltip")
	protected String width;


	@Column(name = "POPUP_HEIGHT")
	@AdminPresentation(friendlyName = "PopupImpl_Height", order = 4000, requiredOverride = RequiredOverride.REQUIRED, tooltip = "PopupImpl_Height_Tooltip")
	protected String height;

	/**
	 * Holds the raw screen position code, which PopupDaoImpl.getActivePopups matches exactly.
	 * getScreenPositionType passes UNDEFINED as the fallback.
	 */
	@Column(name = "SCREEN_POSITION_TYPE")
	@AdminPresentation(friendlyName = "PopupImpl_ScreenPositionType", order = 5000, fieldType = SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration = "io.lanrara.common.jpa.domain.type.ScreenPositionType", defaultValue = "UNDEFINED", requiredOverride = RequiredOverride.REQUIRED, tooltip = "PopupImpl_ScreenPositionType_Tooltip")
	protected String screenPositionType;



	/**
	 * Nullable: isDimmed returns this field as is, so it can be null despite the admin default of
	 * false.
	 */
	@Column(name = "IS_DIMMED")
	@AdminPresentation(friendlyName = "PopupImpl_Dimmed", order = 7000, defaultValue = "false", tooltip = "PopupImpl_Dimmed_Tooltip")
	protected Boolean dimmed;

	/**
	 * Rule cross references keyed by their key column. The admin shows three fixed slots,
	 * CUSTOMER, SITE and REQUEST, each edited as a simple rule through the xref's popupRule
	 * property with popup as the parent. orphanRemoval deletes an xref row once it leaves this
	 * map.
	 */
	@OneToMany(mappedBy = "popup", targetEntity = PopupRuleXrefImpl.class, cascade = CascadeType.ALL, orphanRemoval = true)
	@MapKey(name = "key")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Popup.CACHE_REGION_NAME)
	@AdminPresentationMapFields( toOneTargetProperty = "popupRule", toOneParentProperty = "popup",
		mapDisplayFields = {
			@AdminPresentationMapField(fieldName = "CUSTOMER", fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE, order = 8200, group = @AdminPresentationGroup(name = "Group_FormTab", order = 2000), ruleIdentifier = "CUSTOMER_FIELDS", friendlyName = "PopupImpl_Customer_Rule")),
			@AdminPresentationMapField(fieldName = "SITE", fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE, order = 7000, group = @AdminPresentationGroup(name = "Group_Restriction", order = 900), ruleIdentifier = "SITE_FIELDS", friendlyName = "DynamicPriceImpl_Site_Rule")),
			@AdminPresentationMapField(fieldName = "REQUEST", fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE, order = 8300, group = @AdminPresentationGroup(name = "Group_FormTab", order = 2000), ruleIdentifier = "REQUEST_FIELDS", friendlyName = "PopupImpl_Request_Rule")) })
	protected Map<String, PopupRuleXref> popupMatchRulesXrefs = new HashMap<>();




	/**
	 * Attributes keyed by name, cascaded with the popup and deleted once removed from the map.
	 * Their collections are fetched for up to 20 popups at a time. The admin accepts any key and
	 * deletes the attribute entity when its entry is removed.
	 */
	@OneToMany(mappedBy = "popup", targetEntity = PopupAttributeImpl.class, cascade = CascadeType.ALL, orphanRemoval = true)
	@MapKey(name = "name")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Popup.CACHE_REGION_NAME)
	@BatchSize(size = 20)
	@AdminPresentationMap(friendlyName = "PopupImpl_Attributes", forceFreeFormKeys = true, order = 10000, deleteEntityUponRemove = true)
	protected Map<String, PopupAttribute> popupAttributes = new HashMap<>();

	/**
	 * Backs getTitle and setTitle, and so also the admin entity name.
	 */
	@Column(name = "POPUP_NAME")
	@AdminPresentation(friendlyName = "PopupImpl_Name", order = 1000, prominent = true, gridOrder = 1000, requiredOverride = RequiredOverride.REQUIRED)
	protected String name;

	@Column(name = "ALIAS")
	@AdminPresentation(friendlyName = "PopupImpl_Alias", order = 2000, prominent = true, gridOrder = 2000)
	protected String alias;

	/**
	 * Backs getContent and setContent; it is stored as a large object and edited as HTML.
	 */
	@Lob
	@Column(name = "POPUP_CONTENTS")
	@AdminPresentation(friendlyName = "PopupImpl_Contents", order = 6000, largeEntry = true, fieldType = SupportedFieldType.HTML)
	protected String contents;

	@Column(name = "TAGS")
	@AdminPresentation(friendlyName = "PopupImpl_Tags", order = 6500)
	protected String tags;

	@Column(name = "PRIORITY")
	@AdminPresentation(friendlyName = "PopupImpl_Priority", order = 2500, defaultValue = "0")
	protected BigDecimal priority;

	/**
	 * Start and end of the window that Popup.isActive checks through LocalDateTimeUtil.isBetween.
	 */
	@Column(name = "AVAILABLE_AT")
	@AdminPresentation(friendlyName = "PopupImpl_AvailableAt", order = 2600)
	protected LocalDateTime availableAt;

	@Column(name = "AVAILABLE_UNTIL")
	@AdminPresentation(friendlyName = "PopupImpl_AvailableUntil", order = 2700)
	protected LocalDateTime availableUntil;

	/**
	 * Starts as false and is hidden from the admin form.
	 */
	@Column(name = "IS_ARCHIVED")
	@AdminPresentation(friendlyName = "PopupImpl_Archived", excluded = true)
	protected Boolean archived = false;

	@Embedded
	protected CreatedAudit created;

	@Embedded
	protected UpdatedAudit updated;


	@Override
	public PopupType getPopupType() {
		// The stored code is converted to the enum on each call rather than cached.
		return EnumTypeUtil.getEnumType(PopupType.class, popupType, PopupType.URL);
	}

	@Override
	public void setPopupType(PopupType popupType) {
		this.popupType = EnumTypeUtil.getType(popupType);
	}

	@Override
	public ScreenPositionType getScreenPositionType() {
		return EnumTypeUtil.getEnumType(ScreenPositionType.class, screenPositionType, ScreenPositionType.UNDEFINED);
	}

	@Override
	public void setScreenPositionType(ScreenPositionType screenPositionType) {
		this.screenPositionType = EnumTypeUtil.getType(screenPositionType);
	}

	@Override
	public Boolean isDimmed() {
		return dimmed;
	}

	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public void setTitle(String title) {
		this.name = title;
	}

	@Override
	public String getContent() {
		return contents;
	}

	@Override
	public void setContent(String content) {
		this.contents = content;
	}

	@Override
	public Boolean isArchived() {
		// A null column reads as false instead of failing on unboxing.
		return archived != null && archived;
	}
}
