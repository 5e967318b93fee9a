/*
 * Result of an asset upload that carries either the uploaded entity's identifiers and URLs or an
 * error. The success constructor fills the location fields. The error constructor and withErrorDTO
 * set the error, which isError inspects.
 */
package io.lanrara.cms.file.domain.dto;

import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;

public class AssetUploadResultDTO implements Serializable {

	protected String entityType;
	protected String entityId;
	protected String fileName;
	protected String fullUrl;
	protected String cmsUrlPrefix;
	protected String servletContext;
	/**
	 * Starts as a fresh ErrorDTO, so a success result still holds an error object whose status
	 * decides isError.
	 */
	protected ErrorDTO error = new ErrorDTO();

	public AssetUploadResultDTO(String entityType, String entityId, String fileName, String fullUrl, String cmsUrlPrefix, String servletContext) {
		this.entityType = entityType;
		this.entityId = entityId;
		this.fileName = fileName;
		this.fullUrl = fullUrl;
		this.cmsUrlPrefix = cmsUrlPrefix;
		this.servletContext = servletContext;
	}

	/**
	 * Leaves every location field null, so callers must check isError before reading them.
	 */
	public AssetUploadResultDTO(ErrorDTO error) {
		this.error = error;
	}

	public boolean isError(){
		// Any status above 203 counts as an error. For example, 500 is true and 200 is false, and
		// a null error is never an error.
		return error != null && error.getStatus() > 203;
	}

	/**
	 * Mutates and returns this same instance, which AssetUploadException relies on to tag an
	 * existing result.
	 */
	public AssetUploadResultDTO withErrorDTO(ErrorDTO error){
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

	public String getCmsUrlPrefix() {
		return cmsUrlPrefix;
	}

	public String getServletContext() {
		return servletContext;
	}

	public ErrorDTO getError() {
		return error;
	}
}
