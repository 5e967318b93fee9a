/*
 * Links one Media to one data row under a string key, and also acts as a Media itself by passing
 * URL, title, alt text and tags through to the wrapped media. Each of these pass-through getters
 * and setters first calls createEntityInstance. The first such call on an instance without media
 * therefore attaches a new empty MediaImpl, which the cascade on the media field then saves along
 * with this entry. unwrap hands that wrapped media to callers that ask for the Media type.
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

@SuppressWarnings("serial")
@Entity
@Inheritance(strategy=InheritanceType.JOINED)
@Table(name="T_CUSTOM_ENTITY_ROW_MEDIA")
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE, region="blCustomEntityElements")
@AdminPresentationClass(populateToOneFields= PopulateToOneFieldsEnum.TRUE)
public class DataRowMediaXrefImpl implements DataRowMediaXref, Media {

    @Id
    @Description(name = "ID",comment = "시퀀스 ID")
    @IdGenerator(value = "DataRowMediaXrefId", columnName = "XREF_ID")
    protected Long id;

    /**
     * Required link to the owning row. Only refresh cascades to it, so saving or deleting this
     * entry leaves the row itself untouched.
     */
    @ManyToOne(targetEntity=DataRowImpl.class, optional=false, cascade= CascadeType.REFRESH)
    @JoinColumn(name="ROW_ID")
    @AdminPresentation(excluded = true)
    @Description(name = "DataRow ID",comment = "매핑된 DataRow ID")
    protected DataRow dataRow;

    /**
     * Every operation cascades to the media, so deleting this entry also deletes its media. The
     * field may be null until a pass-through accessor fills it.
     */
    @ManyToOne(targetEntity=MediaImpl.class, cascade= CascadeType.ALL)
    @JoinColumn(name="MEDIA_ID")
    @Description(name = "Media ID",comment = "매핑된 Media ID")
    @ClonePolicy
    protected Media media;

    /**
     * Not nullable, so an entry must be given a key before it is saved.
     */
    @Column(name="MAP_KEY", nullable=false)
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    @Description(name = "매핑키",comment = "이 엔티티에서 Media 를 식별하기 위한 Key 속성")
    protected String key;

    @Override
    public String getUrl() {
        // Even a read creates the media when it is absent, so after getUrl the result of getMedia
        // is no longer null.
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

    @Override
    public Media clone() {
        // The copy is filled through its own setters, so it gets a fresh MediaImpl holding the
        // four copied values. Its id, row and key are left unset.
        Media media = new DataRowMediaXrefImpl();
        media.setAltText(getAltText());
        media.setTags(getTags());
        media.setTitle(getTitle());
        media.setUrl(getUrl());
        return media;
    }

    protected void createEntityInstance() {
        // An existing media is kept as it is; only a null field is replaced.
        if (media == null) {
            media = new MediaImpl();
        }
    }

    @SuppressWarnings("rawtypes")
    public boolean isUnwrappableAs(Class unwrapType) {
        // Uses exact class equality, so asking for MediaImpl or any other subtype returns false.
        return Media.class.equals(unwrapType);
    }

    @SuppressWarnings("unchecked")
    public <T> T unwrap(Class<T> unwrapType) {
        if (isUnwrappableAs(unwrapType)) {
            // Returns the field without creating it, so the result is null when no media has been
            // set or created yet.
            return (T) media;
        }
        throw new UnknownUnwrapTypeException(unwrapType);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public DataRow getDataRow() {
        return dataRow;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setDataRow(final DataRow dataRow) {
        this.dataRow = dataRow;
    }

    @Override
    public void setMedia(final Media media) {
        // Later pass-through calls read and write the new object instead of the previous one.
        this.media = media;
    }

    @Override
    public void setKey(final String key) {
        this.key = key;
    }

}
