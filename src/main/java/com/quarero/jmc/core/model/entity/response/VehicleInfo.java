/*
 * Describes one vehicle entry: a default-vehicle flag plus two linked objects, a VehAccRelVo and a
 * VehicleVo, held by reference. Unlike the response classes it implements Serializable directly
 * and does not extend BaseResponse. VehAccRelVo carries ids, flags and contact names, and toString
 * prints all of them.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

/**
 * 车辆信息
 */

public class VehicleInfo implements Serializable {

    /**
     * Read through getDefaultVehicle rather than an is-prefixed accessor; VehAccRelVo keeps its
     * own flag of the same name, and the two are not kept in step here.
     */
    private boolean defaultVehicle; // 确认是否默认车辆

    private VehAccRelVo vehAccRelVo; // 车辆所有者信息

    private VehicleVo vehicleVo; // 车辆信息

    public boolean getDefaultVehicle() {
        return defaultVehicle;
    }

    public VehAccRelVo getVehAccRelVo() {
        return vehAccRelVo;
    }

    public VehicleVo getVehicleVo() {
        return vehicleVo;
    }

    public void setDefaultVehicle(boolean defaultVehicle) {
        this.defaultVehicle = defaultVehicle;
    }

    public void setVehAccRelVo(VehAccRelVo vehAccRelVo) {
        this.vehAccRelVo = vehAccRelVo;
    }

    public void setVehicleVo(VehicleVo vehicleVo) {
        this.vehicleVo = vehicleVo;
    }

    /**
     * Static nested, so it can be created without a VehicleInfo instance.
     */
    public static class VehAccRelVo implements Serializable {
        /**
         * Both aid and id are ints that read 0 when unset, so a missing id cannot be told apart
         * from 0.
         */
        private int aid;

        private boolean effective;

        private boolean defaultVehicle;

        private String linkMan;

        private String nickName;

        private int id;

        public int getAid() {
            return aid;
        }

        public int getId() {
            return id;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean isDefaultVehicle() {
            return defaultVehicle;
        }

        public boolean isEffective() {
            return effective;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setDefaultVehicle(boolean defaultVehicle) {
            this.defaultVehicle = defaultVehicle;
        }

        public void setEffective(boolean effective) {
            this.effective = effective;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLinkMan(String linkMan) {
            this.linkMan = linkMan;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            // Quotes the two string fields and prints the rest as they are, so a null name prints
            // as 'null' inside the quotes.
            return "VehAccRelVo{" +
                    "aid=" + aid +
                    ", effective=" + effective +
                    ", defaultVehicle=" + defaultVehicle +
                    ", linkMan='" + linkMan + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

}
