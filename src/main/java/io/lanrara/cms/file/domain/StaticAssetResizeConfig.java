/*
 * Contract for a site-scoped image resize setting that carries a numeric id, target width and
 * height, and three resize flags. It also carries the alias members inherited from Alias.
 */
package io.lanrara.cms.file.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.SiteAware;

import java.io.Serializable;

public interface StaticAssetResizeConfig extends Serializable, SiteAware, Alias {
    Long getId();

    void setId(Long id);

    Integer getWidth();

    void setWidth(Integer width);

    Integer getHeight();

    void setHeight(Integer height);

    /**
     * Flags are read as primitive boolean but set as nullable Boolean, so implementations must
     * decide what a stored null reads as.
     */
    boolean isHighQuality();

    void setHighQuality(Boolean highQuality);

    boolean isMaintainAspectRatio();

    void setMaintainAspectRatio(Boolean maintainAspectRatio);

    boolean isReduceOnly();

    void setReduceOnly(Boolean aReduceOnly);
}
