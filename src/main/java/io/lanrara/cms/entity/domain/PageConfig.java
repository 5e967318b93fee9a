/*
 * Contract for a page setting owned by a CustomEntity, covering its page type, an optional custom
 * type name and a default-view flag, on top of the shared entity, site-marker and display-template
 * contracts.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.DisplayTemplate;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteMarker;

public interface PageConfig extends EssentialEntity, SiteMarker, DisplayTemplate {

    CustomEntity getCustomEntity();

    void setCustomEntity(CustomEntity customEntity);

    String getPageType();

    void setPageType(String pageType);

    Boolean isDefaultView();

    void setDefaultView(Boolean defaultView);

    String getCustomPageType();

    void setCustomPageType(String customPageType);

}
