package com.quarero.jmc.core.model.entity.response;

/**
 * Reply to a file upload.
 */
public class UploadFileResponse extends BaseResponse {
}
