package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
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
@Table(name = "T_CUSTOM_ENTITY_SUB_ENTITY")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "rcmCustomEntityElements")
@AdminPresentationClass(friendlyName = "FieldValueImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class SubEntityImpl implements SubEntity {

    @Id
    @Column(name = "SE_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("SubEntity")
    protected Long id;

    @ManyToOne(targetEntity = DataRowImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ROW_ID")
    @Description(name = "DataRow ID", comment = "매핑된 DataRow ID")
    @AdminPresentation(excluded = true)
    protected DataRow dataRow;

    @Embedded
    protected Author author;

    public Long getId() {
        return id;
    }

    public DataRow getDataRow() {
        return dataRow;
    }

    public Author getAuthor() {
        return author;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDataRow(final DataRow dataRow) {
        this.dataRow = dataRow;
    }

    public void setAuthor(final Author author) {
        this.author = author;
    }
}
