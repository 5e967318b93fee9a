/*
 * Persists content entries attached to a DataRow in T_CUSTOM_ENTITY_SUB_ENTITY, using the
 * CustomEntity.CACHE_REGION_NAME cache region that FieldValueImpl also uses. Title, content and
 * tags implement the Contents contract, and getName returns the title. archived implements
 * SoftDelete and is read so that null counts as false. AuditListener is registered as the entity
 * listener, and the author and audit values are embedded in the same table.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;

import javax.persistence.CascadeType;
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

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY_SUB_ENTITY")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "FieldValueImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class SubEntityImpl implements SubEntity {

    @Id
    @Column(name = "SE_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("SubEntity")
    protected Long id;

    /**
     * Required DataRow link on ROW_ID, the same join column name FieldValueImpl uses, but in this
     * table; the REFRESH cascade reloads the row when this entity is refreshed.
     */
    @ManyToOne(targetEntity = DataRowImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ROW_ID")
    @Description(name = "DataRow ID", comment = "매핑된 DataRow ID")
    @AdminPresentation(excluded = true)
    protected DataRow dataRow;

    /**
     * Embedded, so the author's fields are stored as columns of this table, not as a separate
     * entity.
     */
    @Embedded
    protected Author author;

    @Column(name = "TITLE")
    @Description(name = "SubEntityImpl_Title")
    @AdminPresentation(friendlyName = "SubEntityImpl_Title", order = 1000)
    protected String title;

    @Column(name = "CONTENT")
    @Text
    @Description(name = "SubEntityImpl_Content")
    @AdminPresentation(friendlyName = "SubEntityImpl_Content", order = 2000, largeEntry = true)
    protected String content;

    /**
     * Tags are kept as one string column, not a collection, so any splitting is up to the callers
     * of getTags.
     */
    @Column(name = "TAGS")
    @Description(name = "SubEntityImpl_Tags")
    @AdminPresentation(friendlyName = "SubEntityImpl_Tags", order = 3000)
    protected String tags;

    /**
     * Starts as false, so a new instance is not archived; it is excluded from the admin form, so
     * setArchived is how it changes.
     */
    @Column(name = "IS_ARCHIVED")
    @Description(name = "SubEntityImpl_Archived")
    @AdminPresentation(friendlyName = "SubEntityImpl_Archived", excluded = true)
    protected Boolean archived = false;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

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

    /**
     * Returns the title, so an entry without a title has a null name.
     */
    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(final String content) {
        this.content = content;
    }

    @Override
    public String getTags() {
        return tags;
    }

    @Override
    public void setTags(final String tags) {
        this.tags = tags;
    }

    /**
     * Null counts as not archived: a loaded row whose IS_ARCHIVED is null, or a prior
     * setArchived(null), reads as false, and only TRUE reads as true.
     */
    @Override
    public Boolean isArchived() {
        return archived != null && archived;
    }

    /**
     * Accepts null, which isArchived then reports as false.
     */
    @Override
    public void setArchived(Boolean archived) {
        this.archived = archived;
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
