// Stand-in for the platform's media entity: only the members this module calls.
package org.dalnovan.common.media.domain;

import java.io.Serializable;

public interface Media extends Serializable {

    String getUrl();

    void setUrl(String url);

    String getTitle();

    void setTitle(String title);

    String getAltText();

    void setAltText(String altText);

    String getTags();

    void setTags(String tags);
}
