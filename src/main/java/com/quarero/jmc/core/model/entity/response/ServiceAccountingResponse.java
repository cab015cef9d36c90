/*
 * Pairs a pin string with a list of ServiceAccounting entries, each wrapping one sid string.
 */
package com.quarero.jmc.core.model.entity.response;

import java.util.List;

/**
 * 服务号
 */

public class ServiceAccountingResponse extends BaseResponse {

    private String pin;

    private List<ServiceAccounting> sids; // 服务号集合

    public String getPin() {
        return pin;
    }

    public List<ServiceAccounting> getSids() {
        return sids;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSids(List<ServiceAccounting> sids) {
        this.sids = sids;
    }

    /**
     * Inner non-static class, so each instance needs an enclosing ServiceAccountingResponse to be
     * created.
     */
    public class ServiceAccounting {
        private String sid;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
