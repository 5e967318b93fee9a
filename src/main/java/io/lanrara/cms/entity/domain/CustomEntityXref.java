/*
 * Links a parent CustomEntity to a child CustomEntity, adding a site marker and a priority from
 * the shared templates.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SiteMarker;

/**
 * 상위 하위 Custom Entity 연결. [Parent <-> Child]
 */
public interface CustomEntityXref extends EssentialEntity, SiteMarker, Priority {

    String ADMIN_CRITERIA = "ADMIN_CRITERIA_CUSTOM_ENTITY_XREF";

    CustomEntity getParentCustomEntity();
    void setParentCustomEntity(CustomEntity parentCustomEntity);

    CustomEntity getChildCustomEntity();
    void setChildCustomEntity(CustomEntity childCustomEntity);
}
