/*
 * Marks a serializable redirect entry as site-aware and catalog-aware; it adds no members.
 */
package io.lanrara.cms.redirect.domain;

import io.lanrara.common.jpa.domain.template.CatalogAware;
import io.lanrara.common.jpa.domain.template.SiteAware;

import java.io.Serializable;

public interface ContentRedirect extends Serializable, SiteAware, CatalogAware {
}
