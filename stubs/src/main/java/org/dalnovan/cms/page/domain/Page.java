// Stand-in for the platform's CMS page entity: only the members this module calls.
package org.dalnovan.cms.page.domain;

import java.io.Serializable;

public interface Page extends Serializable {

    Long getId();

    void setId(Long id);

    String getDescription();

    void setDescription(String description);

    String getMetaTitle();

    void setMetaTitle(String metaTitle);

    String getMetaDescription();

    void setMetaDescription(String metaDescription);

    /** The page's SEO metadata as a JSON object ("title", "description"; only those set). */
    String parse();
}
