/*
 * Name/value attribute contract for one owning CustomEntity, built from the shared entity and
 * attribute templates.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

public interface CustomEntityAttribute extends EssentialEntity, Attribute {

    CustomEntity getCustomEntity();
    void setCustomEntity(CustomEntity customEntity);

}
