/*
 * Contract for one stored custom-field value, tied to the DataRow it belongs to and to a site; it
 * also shares two string constants.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SiteMarker;

import java.io.Serializable;

public interface FieldValue extends Serializable, SiteAware, SiteMarker, Attribute {

    public static final String PREFIX = "custom";
    public static final String FIELD_SEPARATOR = "|";

    Long getId();

    void setId(Long id);

    DataRow getDataRow();

    void setDataRow(DataRow dataRow);
}
