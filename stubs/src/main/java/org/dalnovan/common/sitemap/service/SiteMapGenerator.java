// Stand-in for the platform's site map generator: the module collects these beans but calls none of their members.
package org.dalnovan.common.sitemap.service;

public interface SiteMapGenerator {
}
