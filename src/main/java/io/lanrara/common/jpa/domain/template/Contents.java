package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * An entity holding written contents: a title, a body and its tags.
 */
public interface Contents extends Serializable {

    String getTitle();

    void setTitle(String title);

    String getContent();

    void setContent(String content);

    /**
     * All tags are kept in one string.
     */
    String getTags();

    void setTags(String tags);
}
