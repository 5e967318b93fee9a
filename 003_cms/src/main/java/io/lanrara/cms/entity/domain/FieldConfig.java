/*
 * Describes a custom entity field by adding an owner, a minimum length and required and
 * large-entry flags to the shared field definition. Default methods fix the definition's display
 * options to constants, and their setters discard the value they are given.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteMarker;

import org.dalnovan.cms.field.domain.FieldDefinition;
import org.dalnovan.cms.field.domain.FieldGroup;

/**
 * Custom Entity의 기본 Field 형태를 정의합니다.
 */
public interface FieldConfig extends EssentialEntity, SiteMarker, FieldDefinition {
    CustomEntity getCustomEntity();

    void setCustomEntity(CustomEntity customEntity);

    /**
     * 문자형에서 사용하는 최소 길이
     */
    Integer getMinLength();

    /**
     * 문자형에서 사용하는 최소 길이
     */
    void setMinLength(Integer minLength);
    /**
     * 이 필드의 값은 반드시 있어야 한다면 필수값여부
     */
    Boolean isRequired();

    /**
     * 문자형의 긴입력체크박스
     */
    Boolean isLargeEntry();

    /**
     * No security level by default. setSecurityLevel stores nothing, so this stays null unless an
     * implementation overrides both methods.
     */
    @Override
    default String getSecurityLevel() {
        return null;
    }

    @Override
    default void setSecurityLevel(String securityLevel) {

    }

    /**
     * By default a field reports itself as not hidden and as not allowing multiples, and the
     * matching setters ignore any value passed in.
     */
    @Override
    default Boolean getHiddenFlag() {
        return false;
    }

    @Override
    default void setHiddenFlag(Boolean hiddenFlag) {

    }

    @Override
    default String getColumnWidth() {
        return null;
    }

    @Override
    default void setColumnWidth(String columnWidth) {

    }

    @Override
    default Boolean getAllowMultiples() {
        return false;
    }

    @Override
    default void setAllowMultiples(Boolean allowMultiples) {

    }

    /**
     * No field group by default, and setting one has no effect.
     */
    @Override
    default FieldGroup getFieldGroup() {
        return null;
    }

    @Override
    default void setFieldGroup(FieldGroup fieldGroup) {

    }
}
