/*
 * Describes one ECU-related entry for selection lists, holding codes, names in several forms,
 * descriptions, a timestamp and a selection flag, each with a getter and setter. Fields are
 * declared in scattered places between the accessors, and toString prints all fourteen of them for
 * logging.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class Ecu implements Serializable {

    /**
     * ecuName and ecu_name are two separate fields with separate accessors; setting one leaves the
     * other unchanged, so callers must read the one their source filled.
     */
    public String getEcuName() {
        return ecuName;
    }

    public void setEcuName(String ecuName) {
        this.ecuName = ecuName;
    }

    public String getEcu_name() {
        return ecu_name;
    }

    public void setEcu_name(String ecu_name) {
        this.ecu_name = ecu_name;
    }

    /**
     * Boxed Integer starting at 0, so a new instance is unselected, but setIsChecked(null) is
     * accepted and getIsChecked() then returns null, which unboxing into an int would fail on.
     */
    private Integer isChecked = 0;//0表示未选中，1表示选中
    private String ecuName;
    /**
     * Several fields share one declaration line; each still has its own getter and setter.
     */
    private String ecu_name,ecu_id;
    /**
     * timeStamp is a boxed Long, so unlike isChecked it starts as null rather than 0.
     */
    private Long timeStamp;
    private String cate_code,describ_en,remark,describ_ch,show_code,code,name;





    public String getShow_code() {
        return show_code;
    }

    public void setShow_code(String show_code) {
        this.show_code = show_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowNameCn() {
        return showNameCn;
    }

    public void setShowNameCn(String showNameCn) {
        this.showNameCn = showNameCn;
    }

    /**
     * showNameCn is declared after its accessors; Java allows fields anywhere in the class body,
     * so the order has no effect.
     */
    private String showNameCn;




    public String getCate_code() {
        return cate_code;
    }

    public void setCate_code(String cate_code) {
        this.cate_code = cate_code;
    }

    public String getDescrib_en() {
        return describ_en;
    }

    public void setDescrib_en(String describ_en) {
        this.describ_en = describ_en;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescrib_ch() {
        return describ_ch;
    }

    public void setDescrib_ch(String describ_ch) {
        this.describ_ch = describ_ch;
    }

    public String getEcu_id() {
        return ecu_id;
    }

    public void setEcu_id(String ecu_id) {
        this.ecu_id = ecu_id;
    }

    private String ecu_showname;


    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public String getEcu_showname() {
        return ecu_showname;
    }

    public void setEcu_showname(String ecu_showname) {
        this.ecu_showname = ecu_showname;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "Ecu{" +
                "ecu_showname='" + ecu_showname + '\'' +
                ", ecu_name='" + ecu_name + '\'' +
                ", isChecked=" + isChecked +
                ", timeStamp=" + timeStamp +
                ", ecuName='" + ecuName + '\'' +
                ", ecu_id='" + ecu_id + '\'' +
                ", cate_code='" + cate_code + '\'' +
                ", describ_en='" + describ_en + '\'' +
                ", remark='" + remark + '\'' +
                ", describ_ch='" + describ_ch + '\'' +
                ", show_code='" + show_code + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", showNameCn='" + showNameCn + '\'' +
                '}';
    }
}
