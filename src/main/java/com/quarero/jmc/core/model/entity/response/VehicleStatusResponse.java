/*
 * Returns a list of VehicleStatus readings, each pairing a signalId and statusCode with a value,
 * statusNameCn and statusNameEn, a unit, an upload time, a vin, an imei and a globalEventId. The
 * list is stored and returned as the same reference, and toString prints it through List.toString,
 * which calls VehicleStatus.toString for each entry. Each reading's fields are private and set
 * through their own setters, including _class, whose accessors keep the leading underscore as
 * get_class and set_class.
 */
package com.quarero.jmc.core.model.entity.response;

import java.util.List;

/**
 * 根据VIN车辆状态
 */
public class VehicleStatusResponse extends BaseResponse {

    /**
     * Null until set, in which case toString prints result=null.
     */
    private List<VehicleStatus> result;

    public List<VehicleStatus> getResult() {
        return result;
    }

    public void setResult(List<VehicleStatus> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "VehicleStatusResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * Static nested, so readings can be created without a VehicleStatusResponse instance.
     */
    public static class VehicleStatus {
        /**
         * A Java field cannot be named class, since that is a reserved word, and this one keeps
         * its underscore in get_class and set_class too.
         */
        private String _class;

        private String globalEventId;

        private String imei;

        private String signalId;

        private String statusCode;

        private String statusNameCn;

        private String statusNameEn;

        private String statusUnit;

        /**
         * Kept as a string whatever the signal, so numeric readings must be parsed by the caller,
         * with statusUnit travelling alongside as separate text.
         */
        private String statusVal;

        /**
         * Primitive long that reads 0 when unset, and this class attaches no time unit to it.
         */
        private long uploadTime;

        private String vin;

        public String getGlobalEventId() {
            return globalEventId;
        }

        public String getImei() {
            return imei;
        }

        public String getSignalId() {
            return signalId;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusNameCn() {
            return statusNameCn;
        }

        public String getStatusNameEn() {
            return statusNameEn;
        }

        public String getStatusUnit() {
            return statusUnit;
        }

        public String getStatusVal() {
            return statusVal;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public String getVin() {
            return vin;
        }

        public String get_class() {
            return _class;
        }

        public void setGlobalEventId(String globalEventId) {
            this.globalEventId = globalEventId;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSignalId(String signalId) {
            this.signalId = signalId;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusNameCn(String statusNameCn) {
            this.statusNameCn = statusNameCn;
        }

        public void setStatusNameEn(String statusNameEn) {
            this.statusNameEn = statusNameEn;
        }

        public void setStatusUnit(String statusUnit) {
            this.statusUnit = statusUnit;
        }

        public void setStatusVal(String statusVal) {
            this.statusVal = statusVal;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void set_class(String _class) {
            this._class = _class;
        }

        @Override
        public String toString() {
            // Prints the fields in a different order from their declaration, with strings quoted
            // and uploadTime unquoted, and null strings appear as 'null'.
            return "VehicleStatus{" +
                    "_class='" + _class + '\'' +
                    ", signalId='" + signalId + '\'' +
                    ", vin='" + vin + '\'' +
                    ", statusCode='" + statusCode + '\'' +
                    ", statusVal='" + statusVal + '\'' +
                    ", globalEventId='" + globalEventId + '\'' +
                    ", statusNameCn='" + statusNameCn + '\'' +
                    ", statusNameEn='" + statusNameEn + '\'' +
                    ", statusUnit='" + statusUnit + '\'' +
                    ", imei='" + imei + '\'' +
                    ", uploadTime=" + uploadTime +
                    '}';
        }
    }
}
