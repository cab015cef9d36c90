/*
 * Holds a vehicle diagnosis result: a time, score, type, device and vehicle identifiers, and a
 * list of ECU entries, each carrying its own list of trouble codes. The three levels nest as
 * EcuStatusVal, then static EcuData, then static Dtc, and each level's toString calls down into
 * the next, so printing the top object prints the whole tree. Only the shape is defined here; no
 * value is checked or derived.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;
import java.util.List;

public class EcuStatusVal implements Serializable {
    /**
     * time : 1527664700050
     * score : 0
     * type : 0
     * ecuDatas : [{"ecuCode":96,"ecuNmaeEn":"RearRightTurnietSystem","ecuNmaeCn":"后部右侧环傧仪","diagnosis":true,"dtcs":[{"code":"U103A87","failureType":"OC","status":"1"}]}]
     */

    private long time;
    private int score;
    private int type;
    private String imei;
    private String vin;
    /**
     * ecuDatas is public and also has a getter and setter, so it can be replaced either way; both
     * paths work on the same list reference.
     */
    public List<EcuData> ecuDatas;

    public List<EcuData> getEcuDatas() {
        return ecuDatas;
    }

    public String getImei() {
        return imei;
    }

    public int getScore() {
        return score;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getVin() {
        return vin;
    }

    public void setEcuDatas(List<EcuData> ecuDatas) {
        this.ecuDatas = ecuDatas;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Calls ecuDatas.toString() directly, so a null list makes this throw NullPointerException
     * instead of printing null; each element is printed through EcuData.toString.
     */
    @Override
    public String toString() {
        return "EcuStatusVal{" +
                "time=" + time +
                ", score=" + score +
                ", type=" + type +
                ", imei='" + imei + '\'' +
                ", vin='" + vin + '\'' +
                ", ecuDatas=" + ecuDatas.toString() +
                '}';
    }

    /**
     * Static nested class, so it can be created without an EcuStatusVal instance.
     */
    public static class EcuData implements Serializable {
        /**
         * ecuCode : 96
         * ecuNmaeEn : RearRightTurnietSystem
         * ecuNmaeCn : 后部右侧环傧仪
         * diagnosis : true
         * dtcs : [{"code":"U103A87","failureType":"OC","status":"1"}]
         */

        private int ecuCode;
        private String ecuNmaeEn;
        private String ecuNmaeCn;
        private boolean diagnosis;
        /**
         * Selection state starts at 0 like Ecu's flag; it is boxed, so null can be set, and it is
         * left out of toString.
         */
        private Integer isChecked = 0;//0表示未选中，1表示选中
        private List<Dtc> dtcs;

        public List<Dtc> getDtcs() {
            return dtcs;
        }

        public int getEcuCode() {
            return ecuCode;
        }

        public String getEcuNmaeCn() {
            return ecuNmaeCn;
        }

        public String getEcuNmaeEn() {
            return ecuNmaeEn;
        }

        public Integer getIsChecked() {
            return isChecked;
        }

        /**
         * The boolean getter uses the is prefix, as JavaBeans expects for a primitive boolean
         * property.
         */
        public boolean isDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(boolean diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setDtcs(List<Dtc> dtcs) {
            this.dtcs = dtcs;
        }

        public void setEcuCode(int ecuCode) {
            this.ecuCode = ecuCode;
        }

        public void setEcuNmaeCn(String ecuNmaeCn) {
            this.ecuNmaeCn = ecuNmaeCn;
        }

        public void setEcuNmaeEn(String ecuNmaeEn) {
            this.ecuNmaeEn = ecuNmaeEn;
        }

        public void setIsChecked(Integer isChecked) {
            this.isChecked = isChecked;
        }

        /**
         * Same pattern as the outer toString: dtcs.toString() throws NullPointerException when
         * dtcs is null, and isChecked is not printed.
         */
        @Override
        public String toString() {
            return "EcuData{" +
                    "ecuCode=" + ecuCode +
                    ", ecuNmaeEn='" + ecuNmaeEn + '\'' +
                    ", ecuNmaeCn='" + ecuNmaeCn + '\'' +
                    ", diagnosis=" + diagnosis +
                    ", dtcs=" + dtcs.toString() +
                    '}';
        }

        /**
         * Static nested class for one trouble code; its describeCn and describeEn fields do not
         * appear in the sample above.
         */
        public static class Dtc implements Serializable {
            /**
             * code : U103A87
             * failureType : OC
             * status : 1
             */

            private String code;
            private String failureType;
            private String status;
            private String describeCn;
            private String describeEn;

            public String getCode() {
                return code;
            }

            public String getDescribeCn() {
                return describeCn;
            }

            public String getDescribeEn() {
                return describeEn;
            }

            public String getFailureType() {
                return failureType;
            }

            public String getStatus() {
                return status;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDescribeCn(String describeCn) {
                this.describeCn = describeCn;
            }

            public void setDescribeEn(String describeEn) {
                this.describeEn = describeEn;
            }

            public void setFailureType(String failureType) {
                this.failureType = failureType;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Prints only code, failureType and status; the two description fields are omitted, so
             * log output does not show them.
             */
            @Override
            public String toString() {
                return "Dtc{" +
                        "code='" + code + '\'' +
                        ", failureType='" + failureType + '\'' +
                        ", status='" + status + '\'' +
                        '}';
            }
        }
    }
}
