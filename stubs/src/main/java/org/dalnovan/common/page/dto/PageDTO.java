// Stand-in for the platform's page view object: only the members this module calls.
package org.dalnovan.common.page.dto;

import java.io.Serializable;

public class PageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String metadata;

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
