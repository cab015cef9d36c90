/*
 * Carries one text result, dmsResult, over BaseResponse; the field is public and also has
 * accessors.
 */
package com.quarero.jmc.core.model.entity.response;

public class MaintainTimeResponse extends BaseResponse {

    public String dmsResult;

    public String getDmsResult() {
        return dmsResult;
    }

    public void setDmsResult(String dmsResult) {
        this.dmsResult = dmsResult;
    }
}
