// Stand-in for the platform's base page service extension handler: only the members this module calls.
package org.dalnovan.cms.page.service;

/**
 * Base of the page service handlers; enabled and priority come from {@link org.dalnovan.common.extension.ExtensionHandler}.
 */
public abstract class AbstractPageServiceExtensionHandler implements PageServiceExtensionHandler {
}
