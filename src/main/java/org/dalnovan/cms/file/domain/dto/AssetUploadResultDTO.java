/*
 * Carries the outcome of an asset upload: either the entity type, id, file name and URL of a
 * stored file, or an attached error. A result counts as an error only when the error's status
 * exceeds 203.
 */
package org.dalnovan.cms.file.domain.dto;

import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;

public class AssetUploadResultDTO implements Serializable {
    protected String entityType;
    protected String entityId;
    protected String fileName;
    protected String fullUrl;
    protected ErrorDTO error;

    public AssetUploadResultDTO(final String entityType, final String entityId, final String fileName, final String fullUrl) {
        this.entityType = entityType;
        this.entityId = entityId;
        this.fileName = fileName;
        this.fullUrl = fullUrl;
    }

    public AssetUploadResultDTO(final ErrorDTO error) {
        this.error = error;
    }

    public boolean isError() {
        // Example: a status of 200 or 203 is not an error, while 204 or 400 is; a null error never
        // counts as one.
        return error != null && error.getStatus() > 203;
    }

    public AssetUploadResultDTO withErrorDTO(final ErrorDTO error) {
        this.error = error;
        return this;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public ErrorDTO getError() {
        return error;
    }
}
