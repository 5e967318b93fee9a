/*
 * JPA entity backing the resize contract, one row per named configuration. The alias is stored in
 * the CONFIG_KEY column, which the service uses as the lookup key. Each flag is kept as a nullable
 * Boolean column. Its interface getters collapse null to false, while the extra Boolean getters
 * expose the raw value. The admin presentation orders show the key first (1000), then the name
 * (1500), width, height and the three flags (2000–6000).
 */
package io.lanrara.cms.file.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JOINED inheritance gives any subclass its own table joined to this one by CONFIG_ID. Instances
 * are cached non-strictly in the shared blStandardElements region, so a concurrent update may
 * briefly serve a stale copy.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STATIC_ASSET_RESIZE_CONFIG")
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "ResizeConfigImpl")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blStandardElements")
public class StaticAssetResizeConfigImpl implements StaticAssetResizeConfig {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@Id
	@Column(name = "CONFIG_ID")
	@Description(name = "ID", comment = "시퀀스 ID")
	@IdGenerator("ResizeConfig")
	protected Long id;

	/**
	 * 설정 넓이
	 */
	@Column(name = "WIDTH_AMOUNT")
	@AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_Width",
			prominent = true, gridOrder = 2000, order = 2000, requiredOverride = RequiredOverride.REQUIRED
	)
	protected Integer width;

	/**
	 * 설정 높이
	 */
	@Column(name = "HEIGHT_AMOUNT")
	@AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_Height",
			prominent = true, gridOrder = 3000, order = 3000, requiredOverride = RequiredOverride.REQUIRED
	)
	protected Integer height;

	/**
	 * 고품질 여부 사용
	 */
	@Column(name = "HIGH_QUALITY")
	@AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_HighQuality",
			prominent = true, gridOrder = 4000, order = 4000, requiredOverride = RequiredOverride.REQUIRED
	)
	protected Boolean highQuality;

	/**
	 * 종횡비 유지 적용
	 */
	@Column(name = "MAINTAIN_ASPECT_RATIO")
	@AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_MaintainAspectRatio",
			prominent = true, gridOrder = 5000, order = 5000, requiredOverride = RequiredOverride.REQUIRED
	)
	protected Boolean maintainAspectRatio;

	/**
	 * 축소 전용
	 */
	@Column(name = "REDUCE_ONLY")
	@AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_ReduceOnly",
			prominent = true, gridOrder = 6000, order = 6000, requiredOverride = RequiredOverride.REQUIRED
	)
	protected Boolean reduceOnly;

	/**
	 * 설정 키
	 */
	@Column(name = "CONFIG_KEY")
	@AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_Key", prominent = true, gridOrder = 1000, order = 1000, requiredOverride = RequiredOverride.REQUIRED)
	protected String key;

	/**
	 * 설정 이름
	 */
	@Column(name = "CONFIG_NAME")
	@AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_Name", order = 1500)
	protected String name;

	/**
	 * BooleanUtils.toBoolean maps null to false, so an unset column reads as false rather than
	 * throwing on unboxing.
	 */
	@Override
	public boolean isHighQuality() {
		return BooleanUtils.toBoolean(highQuality);
	}

	@Override
	public boolean isMaintainAspectRatio() {
		return BooleanUtils.toBoolean(maintainAspectRatio);
	}

	@Override
	public boolean isReduceOnly() {
		return BooleanUtils.toBoolean(reduceOnly);
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public Integer getWidth() {
		return width;
	}

	@Override
	public Integer getHeight() {
		return height;
	}

	/**
	 * Returns the stored value unchanged, which may be null, unlike isHighQuality.
	 */
	public java.lang.Boolean getHighQuality() {
		return highQuality;
	}

	public java.lang.Boolean getMaintainAspectRatio() {
		return maintainAspectRatio;
	}

	public java.lang.Boolean getReduceOnly() {
		return reduceOnly;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public void setWidth(final Integer width) {
		this.width = width;
	}

	@Override
	public void setHeight(final Integer height) {
		this.height = height;
	}

	@Override
	public void setHighQuality(final Boolean highQuality) {
		this.highQuality = highQuality;
	}

	@Override
	public void setMaintainAspectRatio(final Boolean maintainAspectRatio) {
		this.maintainAspectRatio = maintainAspectRatio;
	}

	@Override
	public void setReduceOnly(final Boolean reduceOnly) {
		this.reduceOnly = reduceOnly;
	}

	/**
	 * Alias and key are the same field, so setting one changes the lookup key used by
	 * findStaticAssetResizeConfigByKey and the duplicate check in save.
	 */
	@Override
	public String getAlias() {
		return key;
	}

	public void setAlias(final String alias) {
		this.key = alias;
	}

	/**
	 * Overrides a supertype setter and only writes the CONFIG_NAME column.
	 */
	@Override
	public void setName(final String name) {
		this.name = name;
	}
}
