/*
 * Carries a vehicle control command as four strings (vin, op, opType and source) on top of
 * BaseRequest. Its getters and setters store values unchanged, with no check on which op or opType
 * values are allowed.
 */
package com.quarero.jmc.core.model.entity.request;

public class CarControlRequest extends BaseRequest {
    private String op;
    private String opType;
    private String source;
    private String vin;

    public String getOp() {
        return this.op;
    }

    public String getOpType() {
        return this.opType;
    }

    public String getSource() {
        return this.source;
    }

    public String getVin() {
        return this.vin;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
