/*
 * Maps a booking time-slot response with upper-case field names matching the sample keys: an
 * integer success flag and a list of time sections, each with an entity code, repair type, start
 * date, time and count.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;
import java.util.List;

public class DmsResult implements Serializable {


    /**
     * BookingTimeSectionVo : [{"EntityCode":"string","Num":0,"RepairType":"string","StartDate":"string","Time":"0"}]
     * SUCCESS : 1
     */

    public int SUCCESS;
    /**
     * The list field shares its name with the nested class it holds, and it has no getter or
     * setter, so it is read and written directly through the public field.
     */
    public List<BookingTimeSectionVo> BookingTimeSectionVo;

    public int getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(int SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing DmsResult; code creating
     * one outside must use an outer instance, as in result.new BookingTimeSectionVo().
     */
    public class BookingTimeSectionVo implements Serializable {
        /**
         * EntityCode : string
         * Num : 0
         * RepairType : string
         * StartDate : string
         * Time : 0
         */

        public String EntityCode;
        public int Num;
        public String RepairType;
        public String StartDate;
        public String Time;

        public String getEntityCode() {
            return EntityCode;
        }

        public int getNum() {
            return Num;
        }

        public String getRepairType() {
            return RepairType;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getTime() {
            return Time;
        }

        public void setEntityCode(String EntityCode) {
            this.EntityCode = EntityCode;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public void setRepairType(String RepairType) {
            this.RepairType = RepairType;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }

}
