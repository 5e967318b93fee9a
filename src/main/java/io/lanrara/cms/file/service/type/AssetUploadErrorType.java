/*
 * Extensible set of upload error types, each carrying type names, a localised description, a
 * message key and the HTTP status reported for it. Constants are created through the public
 * constructor, which passes the fixed value 100 to the parent.
 */
package io.lanrara.cms.file.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class AssetUploadErrorType extends EnumType<AssetUploadErrorType> implements ErrorType  {

	/**
	 * Reports HTTP 500 with a message key for a failed file operation during upload.
	 */
	public static final AssetUploadErrorType FILE_IO_EXCEPTION = new AssetUploadErrorType("FILE_IO_EXCEPTION", "Failed operate with file.", "파일 업로드 작업 중 오류가 발생했습니다.", "global.type.asset.upload.error.type.file.io.exception", HttpStatus.INTERNAL_SERVER_ERROR.value());

	int status;

	public AssetUploadErrorType(String type, String friendlyType, String description, String messageKey, int status) {
		super(100, type, friendlyType, description, messageKey);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
