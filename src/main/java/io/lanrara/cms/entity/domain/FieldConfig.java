/*
 * Field definition tied to a CustomEntity that adds its own minimum length, required, large-entry
 * and CMS type accessors. Default methods fix five inherited FieldDefinition properties.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteMarker;

import org.dalnovan.cms.field.domain.FieldDefinition;
import org.dalnovan.cms.field.domain.FieldGroup;
import org.dalnovan.cms.field.type.FieldType;

/**
 * FieldDefinition 의 일부 속성들을 기본값으로 오버라이드
 * <br>Overrides some FieldDefinition properties with default implementations
 */
public interface FieldConfig extends EssentialEntity, SiteMarker, FieldDefinition {
    CustomEntity getCustomEntity();
    void setCustomEntity(CustomEntity customEntity);

    Integer getMinLength();
    void setMinLength(Integer minLength);

    Boolean isRequired();

    Boolean isLargeEntry();

    FieldType getCmsFieldType();

    /**
     * These defaults make the properties constant: each getter returns null or false and each
     * setter discards its argument, unless an implementing class overrides them.
     */
    @Override default String getSecurityLevel() { return null; }
    @Override default void setSecurityLevel(String securityLevel) { }

    @Override default Boolean getHiddenFlag() { return false; }
    @Override default void setHiddenFlag(Boolean hiddenFlag) { }

    @Override default String getColumnWidth() { return null; }
    @Override default void setColumnWidth(String columnWidth) { }

    @Override default Boolean getAllowMultiples() { return false; };
    @Override default void setAllowMultiples(Boolean allowMultiples) { }

    @Override default FieldGroup getFieldGroup() { return null; }
    @Override default void setFieldGroup(FieldGroup fieldGroup) { }

}
