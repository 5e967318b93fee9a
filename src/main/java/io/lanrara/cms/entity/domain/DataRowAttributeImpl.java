/*
 * JPA mapping of a name/value attribute that belongs to a DataRow, stored in
 * T_CUSTOM_ENTITY_ROW_ATTR with its owner referenced through ROW_ID. Apart from the owner type,
 * table and id generator name, its mapping matches CustomEntityAttributeImpl. That includes the
 * NAME/VALUE columns, the embedded audit values and the read-write cache region named by
 * CustomEntity.CONFIG_CACHE_REGION_NAME.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy= InheritanceType.JOINED)
@Table(name = DataRowAttributeImpl.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE, region= CustomEntity.CONFIG_CACHE_REGION_NAME)
public class DataRowAttributeImpl implements DataRowAttribute {

    static final String TABLE_NAME = "T_CUSTOM_ENTITY_ROW_ATTR";

    @Id
    @Description(name="ID", comment = "시퀀스 ID")
    @IdGenerator(value="DataRowAttribute", columnName="ATTR_ID")
    protected Long id;

    /**
     * No cascade is declared, so persisting or removing an attribute leaves its DataRow untouched.
     * As a JPA many-to-one with no fetch setting, the row is fetched eagerly.
     */
    @ManyToOne(targetEntity = DataRowImpl.class)
    @JoinColumn(name = "ROW_ID")
    @Description(name="DataRow ID", comment = "매핑된 DataRow ID")
    protected DataRow dataRow;

    @Column(name = "NAME")
    @Description(name = "DataRowAttributeImpl_Name")
    protected String name;

    /**
     * Declared 4000 characters long for schema generation, which bounds one attribute's text.
     */
    @Column(name = "VALUE", length = 4000)
    @Description(name = "DataRowAttributeImpl_Value")
    protected String value;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public DataRow getDataRow() {
        return dataRow;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setDataRow(final DataRow dataRow) {
        this.dataRow = dataRow;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public CreatedAudit getCreated() {
        return created;
    }

    @Override
    public void setCreated(final CreatedAudit created) {
        this.created = created;
    }

    @Override
    public UpdatedAudit getUpdated() {
        return updated;
    }

    @Override
    public void setUpdated(final UpdatedAudit updated) {
        this.updated = updated;
    }
}
