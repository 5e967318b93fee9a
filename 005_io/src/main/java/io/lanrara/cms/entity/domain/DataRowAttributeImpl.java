package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy= InheritanceType.JOINED)
@Table(name = DataRowAttributeImpl.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE, region= CustomEntity.CONFIG_CACHE_REGION_NAME)
public class DataRowAttributeImpl implements DataRowAttribute {

    static final String TABLE_NAME = "T_CUSTOM_ENTITY_ROW_ATTR";

    @Id
    @Description(name="ID", comment = "시퀀스 ID")
    @IdGenerator(value="DataRowAttribute", columnName="ATTR_ID")
    protected Long id;

    @ManyToOne(targetEntity = DataRowImpl.class)
    @JoinColumn(name = "ROW_ID")
    @Description(name="DataRow ID", comment = "매핑된 DataRow ID")
    protected DataRow dataRow;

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
}
