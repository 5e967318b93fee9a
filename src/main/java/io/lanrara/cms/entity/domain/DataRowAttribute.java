/*
 * Name/value attribute contract attached to one DataRow, also carrying the site-aware template.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;

public interface DataRowAttribute extends EssentialEntity, SiteAware, Attribute {

    DataRow getDataRow();
    void setDataRow(DataRow dataRow);
}
