/*
 * Holds one page of vehicle status rows on top of BaseResponse, with paging counters, a report
 * time and an extra message. Each Result row ties a signal reading to a vehicle through imei and
 * vin, and carries a status code, names in two languages, a unit and a value, all as text. The
 * getters return the stored list and values directly, and every setter stores its argument without
 * checks.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;
import java.util.List;

public class CarSnapshotResponse extends BaseResponse {
    /**
     * Free text returned beside the rows; nothing here interprets it.
     */
    private String extMessage;
    /**
     * Paging counters are long and stay 0 when never set, so a total of 0 does not by itself prove
     * an empty result.
     */
    private long pageCount;

    public String getExtMessage() {
        return extMessage;
    }

    public long getPageCount() {
        return pageCount;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public long getPageSize() {
        return pageSize;
    }

    public long getReportTime() {
        return reportTime;
    }

    /**
     * Returns null when setResult was never called, so check before iterating.
     */
    public List<Result> getResult() {
        return result;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setExtMessage(String extMessage) {
        this.extMessage = extMessage;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    private long pageIndex;
    private long pageSize;
    /**
     * Time value kept as long with no unit stated here; it defaults to 0.
     */
    private long reportTime;
    private List<Result> result;
    private long totalCount;

    /**
     * Static nested, so rows can be built without an outer response instance; every field except
     * uploadTime is text.
     */
    public static class Result implements Serializable {
        private String globalEventId;
        private String globalEventName;
        private String id;
        private String imei;
        private String signalId;
        private String status;
        private String statusCode;
        private String statusNameCn;
        private String statusNameEn;
        private String statusUnit;

        public String getGlobalEventId() {
            return globalEventId;
        }

        public String getGlobalEventName() {
            return globalEventName;
        }

        public String getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        public String getSignalId() {
            return signalId;
        }

        public String getStatus() {
            return status;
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

        /**
         * The reading is kept as text; pair it with statusUnit, and parse it yourself when a
         * number is needed.
         */
        public String getStatusVal() {
            return statusVal;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public String getVin() {
            return vin;
        }

        public void setGlobalEventId(String globalEventId) {
            this.globalEventId = globalEventId;
        }

        public void setGlobalEventName(String globalEventName) {
            this.globalEventName = globalEventName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSignalId(String signalId) {
            this.signalId = signalId;
        }

        public void setStatus(String status) {
            this.status = status;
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

        private String statusVal;
        /**
         * Primitive long, so a row without an upload time reads 0.
         */
        private long uploadTime;
        private String vin;
    }
}
