package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

/**
 * Common part of every server reply: the status and, on failure, the error code and message.
 */
public class BaseResponse implements Serializable {

    /**
     * Status values as sent by the server.
     */
    public enum Status {
        SUCCESS("SUCCEED"), NO_DATA("NO_DATA"), FAIL("FAILED");

        private final String status;

        Status(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    private String status;

    private String errorCode;

    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
