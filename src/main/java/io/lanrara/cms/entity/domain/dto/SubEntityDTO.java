/*
 * Copies a sub entity into a serializable view for the site; Lombok adds getters, setters,
 * with-copies, equality over every field, and the empty and all-argument constructors. The copy
 * constructor leaves both auth flags false and the error empty, so a caller must set them for the
 * current customer.
 */
package io.lanrara.cms.entity.domain.dto;

import io.lanrara.cms.entity.domain.Author;
import io.lanrara.cms.entity.domain.SubEntity;
import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.With;

/**
 * A sub entity (comment) of a data row, as shown to the site, with the auth flags of the current customer.
 */
@With
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
public class SubEntityDTO implements Serializable {

    private Long id;
    private Long customerId;
    private Author author;

    private String title;
    private String content;
    private String tags;

    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;

    /**
     * Both flags stay false until set, so a view nobody checked grants neither update nor remove.
     */
    private boolean ableUpdate = false;
    private boolean ableRemove = false;

    /**
     * A fresh ErrorDTO has status 200, so isError stays false until a status of 300 or more is
     * set.
     */
    private ErrorDTO error = new ErrorDTO();

    public SubEntityDTO(SubEntity subEntity) {
        this.id = subEntity.getId();
        this.customerId = subEntity.getCreatedBy();
        this.author = subEntity.getAuthor();
        this.title = subEntity.getTitle();
        this.content = subEntity.getContent();
        this.tags = subEntity.getTags();
        this.createdAt = subEntity.getCreatedAt();
        this.updatedAt = subEntity.getUpdatedAt();
    }
}
