package io.lanrara.common.jpa.domain.template;

import com.google.gson.JsonObject;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * An entity carrying the meta title and description of its page.
 */
public interface SeoMetadata extends Serializable {

    String getMetaTitle();

    void setMetaTitle(String metaTitle);

    String getMetaDescription();

    void setMetaDescription(String metaDescription);

    /**
     * Sets the meta title unless one is already given.
     */
    default void setDefaultMetaTitle(String metaTitle) {
        // Blank counts as not given, so a title of only spaces is replaced.
        if (StringUtils.isBlank(getMetaTitle())) {
            setMetaTitle(metaTitle);
        }
    }

    /**
     * Sets the meta description unless one is already given.
     */
    default void setDefaultMetaDescription(String metaDescription) {
        if (StringUtils.isBlank(getMetaDescription())) {
            setMetaDescription(metaDescription);
        }
    }

    /**
     * The metadata as a JSON object string, e.g. {@code {"title":"..","description":".."}} (blank values left out).
     */
    default String parse() {
        // Gson escapes quotes and other special characters in the values; with both values blank
        // the result is {}.
        JsonObject metadata = new JsonObject();
        if (StringUtils.isNotBlank(getMetaTitle())) {
            metadata.addProperty("title", getMetaTitle());
        }
        if (StringUtils.isNotBlank(getMetaDescription())) {
            metadata.addProperty("description", getMetaDescription());
        }
        return metadata.toString();
    }
}
