/*
 * JPA entity that stores one resize setting per row of T_STATIC_ASSET_RESIZE_CONFIG, with
 * joined-table inheritance and a nonstrict read-write second-level cache in the blStandardElements
 * region. Its columns hold the width, the height and three nullable flags. The interface readers
 * turn a null flag into false, while the extra get methods expose the raw wrapper values. The DAO
 * uses this class directly as its criteria root.
 */
package org.dalnovan.cms.file.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.extensibility.jpa.copy.DirectCopyTransform;
import org.dalnovan.common.extensibility.jpa.copy.DirectCopyTransformMember;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JOINED inheritance means any subclass keeps its extra columns in its own table, joined to this
 * one by primary key.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STATIC_ASSET_RESIZE_CONFIG")
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "ResizeConfigImpl")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blStandardElements")
@DirectCopyTransform({
    @DirectCopyTransformMember(templateTokens = "sandbox", skipOverlaps = true),
    @DirectCopyTransformMember(templateTokens = "multiTenantSite")
})
public class StaticAssetResizeConfigImpl implements StaticAssetResizeConfig {
    private static final long serialVersionUID = 1L;

    // Primary key stored in CONFIG_ID.
    @Id
    @Column(name = "CONFIG_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("ResizeConfig")
    protected Long id;

    // The order values 2000 through 6000 across the five fields put width first, then height, then
    // the high-quality, aspect-ratio and reduce-only flags, in both the admin form and the grid.
    @Column(name = "WIDTH_AMOUNT")
    @AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_Width", groupOrder = 2000, prominent = true,
        gridOrder = 2000, order = 2000, requiredOverride = RequiredOverride.REQUIRED)
    protected Integer width;

    // Stored as a nullable Integer; the service renders a null height as the text "null" rather
    // than as the default size.
    @Column(name = "HEIGHT_AMOUNT")
    @AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_Height", groupOrder = 3000, prominent = true,
        gridOrder = 3000, order = 3000, requiredOverride = RequiredOverride.REQUIRED)
    protected Integer height;

    // Nullable wrapper, so an unset column stays null; isHighQuality reads null as false.
    @Column(name = "HIGH_QUALITY")
    @AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_HighQuality", groupOrder = 4000, prominent = true,
        gridOrder = 4000, order = 4000, requiredOverride = RequiredOverride.REQUIRED)
    protected Boolean highQuality;

    @Column(name = "MAINTAIN_ASPECT_RATIO")
    @AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_MaintainAspectRatio", groupOrder = 5000, prominent = true,
        gridOrder = 5000, order = 5000, requiredOverride = RequiredOverride.REQUIRED)
    protected Boolean maintainAspectRatio;

    @Column(name = "REDUCE_ONLY")
    @AdminPresentation(friendlyName = "StaticAssetResizeConfigImpl_ReduceOnly", groupOrder = 6000, prominent = true,
        gridOrder = 6000, order = 6000, requiredOverride = RequiredOverride.REQUIRED)
    protected Boolean reduceOnly;

    /**
     * 고해상도 모드 사용
     *
     * @return
     */
    @Override
    public boolean isHighQuality() {
        // BooleanUtils.toBoolean maps null to false, so a row with no value reports false rather
        // than failing.
        return BooleanUtils.toBoolean(highQuality);
    }

    /**
     * 가로 : 세로 비율 유지
     *
     * @return
     */
    @Override
    public boolean isMaintainAspectRatio() {
        return BooleanUtils.toBoolean(maintainAspectRatio);
    }

    /**
     * 축소만 허용
     *
     * @return
     */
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

    // Returns the stored wrapper unchanged, including null, unlike isHighQuality, which folds null
    // into false.
    public Boolean getHighQuality() {
        return highQuality;
    }

    public Boolean getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    public Boolean getReduceOnly() {
        return reduceOnly;
    }

    // Plain setters with no range checks; zero, negative or null sizes are stored as given.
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
}
