/*
 * Carries an operationId and a Result holding an error code, an error message and a status, all as
 * strings.
 */
package com.quarero.jmc.core.model.entity.response;

/**
 * 车辆远程控制返回结果 res
 */

public class VehicleControlResultResponse extends BaseResponse {

    private String operationId;

    /**
     * Null until set, so callers should check it before reading errCode or status.
     */
    private Result result;

    public String getOperationId() {
        return operationId;
    }

    public Result getResult() {
        return result;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Inner class, so it can only be constructed with an enclosing VehicleControlResultResponse
     * instance.
     */
    public class Result {
        private String errCode;
        private String errMessage;
        private String status;

        public String getErrCode() {
            return errCode;
        }

        public String getErrMessage() {
            return errMessage;
        }

        public String getStatus() {
            return status;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setErrMessage(String errMessage) {
            this.errMessage = errMessage;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
