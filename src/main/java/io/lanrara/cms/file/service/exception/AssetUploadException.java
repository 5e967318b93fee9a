/*
 * Upload failure carrying a typed error and, optionally, the partial upload result with its error
 * set from that type.
 */
package io.lanrara.cms.file.service.exception;

import io.lanrara.cms.file.domain.dto.AssetUploadResultDTO;
import io.lanrara.cms.file.service.type.AssetUploadErrorType;
import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class AssetUploadException extends ErrorTypeException {

	protected AssetUploadResultDTO result;

	/**
	 * No result is attached, so getResult returns null.
	 */
	public AssetUploadException(AssetUploadErrorType errorType) {
		super(errorType);
	}

	/**
	 * Result must not be null, since it is marked with a new ErrorDTO built from the error type
	 * before being kept.
	 */
	public AssetUploadException(AssetUploadErrorType errorType, AssetUploadResultDTO result) {
		super(errorType);
		result.withErrorDTO(new ErrorDTO(errorType));
		this.result = result;
	}

	public AssetUploadResultDTO getResult() {
		return result;
	}
}
