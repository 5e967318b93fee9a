// Stand-in for the platform's CMS page entity: only the members this module calls.
package org.dalnovan.cms.page.domain;

import java.io.Serializable;

public interface Page extends Serializable {

    /** The page's SEO metadata as a JSON object ("title", "description"; only those set). */
    String parse();
}
