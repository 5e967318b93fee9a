// Stand-in for the platform's site map generators: one bean so that the module's list of generators is not empty.
package org.dalnovan.common.sitemap.service;

import org.springframework.stereotype.Component;

@Component("noOpSiteMapGenerator")
public class NoOpSiteMapGenerator implements SiteMapGenerator {
}
