package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * The value of a field defined by a template (mapped as {@code name}, {@code value} and {@code templateAlias}):
 * it counts only while its owner still uses the template of that alias.
 */
public interface DynamicFieldValue extends Serializable {

    String getName();

    String getValue();

    String getTemplateAlias();

    void setTemplateAlias(String templateAlias);

    /**
     * Null-safe: two null aliases are equal, while null and a set alias are not.
     */
    default boolean isEqualTemplateAlias(String templateAlias) {
        return StringUtils.equals(getTemplateAlias(), templateAlias);
    }
}
