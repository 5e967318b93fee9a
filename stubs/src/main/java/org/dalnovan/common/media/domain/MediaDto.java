// Stand-in for the platform's media view object: only the members this module calls.
package org.dalnovan.common.media.domain;

import java.io.Serializable;

/**
 * A detached copy of a {@link Media} for the view.
 */
public class MediaDto implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String url;

    public MediaDto(Media media) {
        if (media != null) {
            url = media.getUrl();
        }
    }

    public String getUrl() {
        return url;
    }
}
