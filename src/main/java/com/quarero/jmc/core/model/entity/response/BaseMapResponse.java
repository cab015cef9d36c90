/*
 * Base holder for the error code, error message and success value shared by map-style responses
 * such as AddressResponse. The success value is text rather than a boolean, so callers compare
 * strings.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

public class BaseMapResponse implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    private String Success;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getSuccess() {
        return Success;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setSuccess(String success) {
        Success = success;
    }
}
