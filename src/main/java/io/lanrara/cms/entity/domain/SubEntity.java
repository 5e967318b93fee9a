/*
 * Contract for content items that belong to a DataRow and carry an Author, adding site scoping,
 * soft delete and title, content and tags.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

public interface SubEntity extends EssentialEntity, SiteAware, SoftDelete, Contents {

    DataRow getDataRow();

    void setDataRow(DataRow dataRow);

    Author getAuthor();

    void setAuthor(Author author);

}
