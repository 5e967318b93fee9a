/*
 * Declares a resize setting as a serializable, site-aware, aliased record holding an id, a target
 * width and height, and three flags. The flag readers return primitive booleans, while their
 * setters accept nullable Boolean wrappers.
 */
package org.dalnovan.cms.file.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.SiteAware;

import java.io.Serializable;

/**
 * 이미지 사이즈 설정 Entity
 */
public interface StaticAssetResizeConfig extends Serializable, SiteAware, Alias {

    Long getId();

    Integer getWidth();

    Integer getHeight();

    boolean isHighQuality();

    boolean isMaintainAspectRatio();

    boolean isReduceOnly();

    void setId(Long id);

    void setWidth(Integer widthAmount);

    void setHeight(Integer heightAmount);

    void setHighQuality(Boolean highQuality);

    void setMaintainAspectRatio(Boolean maintainAspectRatio);

    void setReduceOnly(Boolean reduceOnly);

}
