/*
 * Links one DataRow to one Media under a string key and also acts as a Media itself, forwarding
 * url, title, alt text and tags to the linked media. Each forwarding accessor first calls
 * createEntityInstance, which creates an empty MediaImpl when none is linked. Even a read can
 * therefore attach a new media object, which cascade ALL persists together with the link. unwrap
 * exposes that inner media to callers asking for Media, and clone copies the four forwarded values
 * into a new, unlinked instance.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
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

import org.dalnovan.common.extensibility.jpa.clone.ClonePolicy;
import org.dalnovan.common.media.domain.Media;
import org.dalnovan.common.media.domain.MediaImpl;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.util.UnknownUnwrapTypeException;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY_ROW_MEDIA")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CACHE_REGION_NAME)
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class DataRowMediaXrefImpl implements DataRowMediaXref, Media {
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(
            value = "DataRowMediaXrefId",
            columnName = "XREF_ID"
    )
    protected Long id;

    /**
     * Owning side of DataRowImpl.dataRowMediaXrefs: ROW_ID holds the foreign key, and a link
     * cannot be saved without a row (optional = false).
     */
    @ManyToOne(targetEntity = DataRowImpl.class, optional = false, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "ROW_ID")
    @AdminPresentation(excluded = true)
    @Description(name = "DataRow ID", comment = "매핑된 DataRow ID")
    protected DataRow dataRow;

    /**
     * Cascade ALL means persisting or deleting the link also persists or deletes this media.
     */
    @ManyToOne(targetEntity = MediaImpl.class, cascade = { CascadeType.ALL })
    @JoinColumn(name = "MEDIA_ID")
    @Description(name = "Media ID", comment = "매핑된 Media ID")
    @ClonePolicy
    protected Media media;

    /**
     * A key to help identify this media within the custom entity
     * <br>이 엔티티에서 Media 를 식별하기 위한 Key 속성
     */
    @Column(name = "MAP_KEY", nullable = false)
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    @Description(name = "매핑키", comment = "이 엔티티에서 Media 를 식별하기 위한 Key 속성")
    protected String key;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    /**
     * Every Media accessor below follows this pattern: ensure a media exists, then delegate, so
     * none of them dereferences a null media.
     */
    @Override
    public String getUrl() {
        createEntityInstance();
        return media.getUrl();
    }

    @Override
    public void setUrl(String url) {
        createEntityInstance();
        media.setUrl(url);
    }

    @Override
    public String getTitle() {
        createEntityInstance();
        return media.getTitle();
    }

    @Override
    public void setTitle(String title) {
        createEntityInstance();
        media.setTitle(title);
    }

    @Override
    public String getAltText() {
        createEntityInstance();
        return media.getAltText();
    }

    @Override
    public void setAltText(String altText) {
        createEntityInstance();
        media.setAltText(altText);
    }

    @Override
    public String getTags() {
        createEntityInstance();
        return media.getTags();
    }

    @Override
    public void setTags(String tags) {
        createEntityInstance();
        media.setTags(tags);
    }

    /**
     * Copies only the four forwarded Media properties. Each setter on the copy creates its own
     * MediaImpl, so the copy shares no media with this link and has no id, key or dataRow. Reading
     * the values here may also create an empty media on this instance.
     */
    @Override
    public Media clone() {
        Media media = new DataRowMediaXrefImpl();
        media.setAltText(getAltText());
        media.setTags(getTags());
        media.setTitle(getTitle());
        media.setUrl(getUrl());
        return media;
    }

    /**
     * Lazy creation shared by all forwarding accessors; once a media is set, it is reused and
     * never replaced here.
     */
    protected void createEntityInstance() {
        if (media == null) {
            media = new MediaImpl();
        }
    }

    /**
     * Only the exact Media interface matches. Asking for MediaImpl.class returns false, because
     * the check uses equals, not isAssignableFrom.
     */
    public boolean isUnwrappableAs(Class unwrapType) {
        return Media.class.equals(unwrapType);
    }

    /**
     * Returns the inner media field itself, not this wrapper, and does not call
     * createEntityInstance, so the result is null until a media has been linked or created. Any
     * other type throws UnknownUnwrapTypeException.
     */
    public <T> T unwrap(Class<T> unwrapType) {
        if (isUnwrappableAs(unwrapType)) {
            return (T) media;
        } else {
            throw new UnknownUnwrapTypeException(unwrapType);
        }
    }

    @Override public Long getId() { return this.id; }
    @Override public DataRow getDataRow() { return this.dataRow; }
    @Override public Media getMedia() { return this.media; }
    @Override public String getKey() { return this.key; }

    public void setId(final Long id) { this.id = id; }
    @Override public void setDataRow(final DataRow dataRow) { this.dataRow = dataRow; }
    @Override public void setMedia(final Media media) { this.media = media; }
    @Override public void setKey(final String key) { this.key = key; }

    /**
     * The link's name is its map key, the same value that DataRowImpl uses as the key in
     * dataRowMediaXrefs.
     */
    @Override public String getName() { return this.key; }
    @Override public CreatedAudit getCreated() { return this.created; }
    @Override public UpdatedAudit getUpdated() { return this.updated; }
    @Override public void setCreated(final CreatedAudit created) { this.created = created; }
    @Override public void setUpdated(final UpdatedAudit updated) { this.updated = updated; }
}
