/*
 * Lists purchasable packages together with a total count, beside what BaseResponse holds. Each
 * Packages entry carries two flow amounts, a price and currency, a validity duration and several
 * type codes and names, all as public fields that also have accessors. The total field is set
 * separately from packages, so nothing here keeps it equal to the list size.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 流量购买列表response
 */

public class TtoBuyListResponse extends BaseResponse {

    /**
     * Null until set, and the getter returns this same list object.
     */
    public List<Packages> packages;

    public int total;

    public List<Packages> getPackages() {
        return packages;
    }

    public int getTotal() {
        return total;
    }

    public void setPackages(List<Packages> packages) {
        this.packages = packages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Inner class, so new Packages objects need an enclosing TtoBuyListResponse instance.
     */
    public class Packages implements Serializable {
        /**
         * Both flow totals are ints that read 0 when never set, unlike price, which stays null.
         */
        public int apn1TotalFlow;
        public int apn2TotalFlow;
        public String currency;
        public String description;
        public String flowStyle;
        public String id;
        public String name;
        /**
         * Boxed Float, so it can be null, and unboxing a null price into a float expression throws
         * NullPointerException.
         */
        public Float price;
        public String servicePackageTypeCode;
        public String servicePackageTypeId;
        public String servicePackageTypeName;
        /**
         * Kept as free text, and no set of allowed values is enforced here.
         */
        public String status;
        /**
         * Reads 0 when never set, so an absent duration cannot be told apart from zero.
         */
        public int validDuration;

        public int getApn1TotalFlow() {
            return apn1TotalFlow;
        }

        public int getApn2TotalFlow() {
            return apn2TotalFlow;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDescription() {
            return description;
        }

        public String getFlowStyle() {
            return flowStyle;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the boxed value, which callers need to null-check before unboxing.
         */
        public Float getPrice() {
            return price;
        }

        public String getServicePackageTypeCode() {
            return servicePackageTypeCode;
        }

        public String getServicePackageTypeId() {
            return servicePackageTypeId;
        }

        public String getServicePackageTypeName() {
            return servicePackageTypeName;
        }

        public String getStatus() {
            return status;
        }

        public int getValidDuration() {
            return validDuration;
        }

        public void setApn1TotalFlow(int apn1TotalFlow) {
            this.apn1TotalFlow = apn1TotalFlow;
        }

        public void setApn2TotalFlow(int apn2TotalFlow) {
            this.apn2TotalFlow = apn2TotalFlow;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFlowStyle(String flowStyle) {
            this.flowStyle = flowStyle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

        public void setServicePackageTypeCode(String servicePackageTypeCode) {
            this.servicePackageTypeCode = servicePackageTypeCode;
        }

        public void setServicePackageTypeId(String servicePackageTypeId) {
            this.servicePackageTypeId = servicePackageTypeId;
        }

        public void setServicePackageTypeName(String servicePackageTypeName) {
            this.servicePackageTypeName = servicePackageTypeName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setValidDuration(int validDuration) {
            this.validDuration = validDuration;
        }

    }
}
