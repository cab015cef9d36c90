/*
 * Carries one vehicle's data as a serializable value object: identifiers, color, energy type and
 * status as strings or ints, plus a nested ModelInfo describing its model. Every member is a plain
 * getter or setter with no validation, conversion or defaulting, so whatever a caller or
 * deserializer puts in comes back out unchanged. The outer class is Serializable and holds a
 * ModelInfo reference, so ModelInfo must also stay Serializable, or Java serialization of a
 * VehicleVo with a non-null modelInfo fails.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

/**
 * 用户所有车列表接口 vehicleVo 属性对象
 */

public class VehicleVo implements Serializable {
    private String engineNo;//发动机号

    /**
     * This is a primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
     * The same holds for vehicleColerId and vehicleInteriorColorId.
     */
    private int id;
    /**
     * Held by reference: getModelInfo returns this same object, so changes made through it show up
     * in this VehicleVo.
     */
    private ModelInfo modelInfo;//对应的车型基本信息
    private String vehicleNumber;//车牌号

    private String vin;//VIN码

    private String vehicleColer;//车辆颜色

    private int vehicleColerId;//车辆颜色id

    private String vehicleEnergyType;//能源类型

    private String vehicleInteriorColor;//车辆内饰颜色

    private int vehicleInteriorColorId;//车辆内饰颜色id

    private String vehicleStatus;//车辆状态

    public String getEngineNo() {
        return engineNo;
    }

    public int getId() {
        return id;
    }

    public ModelInfo getModelInfo() {
        return modelInfo;
    }

    public String getVehicleColer() {
        return vehicleColer;
    }

    public int getVehicleColerId() {
        return vehicleColerId;
    }

    public String getVehicleEnergyType() {
        return vehicleEnergyType;
    }

    public String getVehicleInteriorColor() {
        return vehicleInteriorColor;
    }

    public int getVehicleInteriorColorId() {
        return vehicleInteriorColorId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getVin() {
        return vin;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the reference outright; passing null leaves modelInfo null, and getModelInfo then
     * returns null.
     */
    public void setModelInfo(ModelInfo modelInfo) {
        this.modelInfo = modelInfo;
    }

    public void setVehicleColer(String vehicleColer) {
        this.vehicleColer = vehicleColer;
    }

    public void setVehicleColerId(int vehicleColerId) {
        this.vehicleColerId = vehicleColerId;
    }

    public void setVehicleEnergyType(String vehicleEnergyType) {
        this.vehicleEnergyType = vehicleEnergyType;
    }

    public void setVehicleInteriorColor(String vehicleInteriorColor) {
        this.vehicleInteriorColor = vehicleInteriorColor;
    }

    public void setVehicleInteriorColorId(int vehicleInteriorColorId) {
        this.vehicleInteriorColorId = vehicleInteriorColorId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }



    /**
     * Static nested, so it can be created and deserialized without an enclosing VehicleVo. Like
     * the outer class, it only stores and returns the values it is given.
     */
    public static class ModelInfo implements Serializable{
        private String brandCode;//所属品牌code

        private String brandName;//所属品牌名称

        private String code;//车型code

        /**
         * As with the outer ids, id and seriesId are primitives that read as 0 when never set.
         */
        private int id;//车型id

        private String modelShortCode;//车型简称code

        private String modelShortName;//车型简称

        private String name;//车型全称

        private String seriesCode;//所属车系code

        private int seriesId;//所属车系id

        private String seriesName;//所属车系名称

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getModelShortCode() {
            return modelShortCode;
        }

        public String getModelShortName() {
            return modelShortName;
        }

        public String getName() {
            return name;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModelShortCode(String modelShortCode) {
            this.modelShortCode = modelShortCode;
        }

        public void setModelShortName(String modelShortName) {
            this.modelShortName = modelShortName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }

}
