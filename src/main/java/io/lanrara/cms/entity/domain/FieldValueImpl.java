/*
 * Persists one named string value attached to a DataRow, one row per value in
 * T_CUSTOM_ENTITY_FIELD_VALUE. The id comes from the project's IdGenerator annotation, the owning
 * DataRow is a required many-to-one link, and name and value are plain columns read and written
 * through the FieldValue accessors without any conversion. Instances use the second-level cache
 * region CustomEntity.CACHE_REGION_NAME, which SubEntityImpl also uses, and JOINED inheritance
 * puts subclass columns in their own tables joined on the id.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY_FIELD_VALUE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "FieldValueImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class FieldValueImpl implements FieldValue {

  @Id
  @Description(name = "ID", comment = "시퀀스 ID")
  @IdGenerator(value = "FieldValueId", columnName = "VALUE_ID")
  protected Long id;

  /**
   * optional = false means a DataRow must be set before the value is persisted, and the REFRESH
   * cascade reloads that DataRow whenever this value is refreshed; the admin presentation leaves
   * it out of the form.
   */
  @ManyToOne(targetEntity = DataRowImpl.class, optional = false, cascade = CascadeType.REFRESH)
  @JoinColumn(name = "ROW_ID")
  @AdminPresentation(excluded = true)
  @Description(name = "DataRow ID", comment = "매핑된 DataRow ID")
  protected DataRow dataRow;

  @Column(name = "NAME")
  @Description(name = "FieldValueImpl_Name")
  protected String name;

  /**
   * Declared with length 4000, so generated schema sizes VALUE for up to 4000 characters; the
   * accessors pass the string through as is, null included.
   */
  @Column(name = "VALUE", length = 4000)
  @Description(name = "FieldValueImpl_Value")
  protected String value;

  public Long getId() {
    return id;
  }

  public DataRow getDataRow() {
    return dataRow;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setDataRow(DataRow dataRow) {
    this.dataRow = dataRow;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public void setValue(String value) {
    this.value = value;
  }
}
