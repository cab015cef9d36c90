/*
 * Carries a control command for a vin as op and opType strings plus a map of extra string
 * attributes, on top of BaseRequest; unlike CarControlRequest it has no source field.
 */
package com.quarero.jmc.core.model.entity.request;

import java.util.Map;

public class CarHotControlRequest extends BaseRequest {
    /**
     * The map reference is stored and returned as given, so changes the caller makes to it after
     * setExtendAttribute show through getExtendAttribute and toString.
     */
    private Map<String, String> extendAttribute;
    private String op;
    private String opType;
    private String vin;

    public Map<String, String> getExtendAttribute() {
        return this.extendAttribute;
    }

    public String getOp() {
        return this.op;
    }

    public String getOpType() {
        return this.opType;
    }

    public String getVin() {
        return this.vin;
    }

    public void setExtendAttribute(Map<String, String> extendAttribute) {
        this.extendAttribute = extendAttribute;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String toString() {
        return "CarHotControlRequest{vin='" + this.vin + '\'' + ", opType='" + this.opType + '\'' + ", op='" + this.op + '\'' + ", extendAttribute=" + this.extendAttribute + '}';
    }
}
