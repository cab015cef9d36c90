/*
 * Pairs one month's drive figures with a date label and a flag saying whether that row is shown
 * opened, mirroring the day version for MonthDriveInfo.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

/**
 * 记录每一条信息是否展开
 */

public class SelectMonthDriveInfo implements Serializable {

    private boolean isOpen;
    private MonthDriveInfo monthDriveInfo;
    private String date;
    /**
     * Leaves the figures and date null and the row closed until the setters are called.
     */
    public SelectMonthDriveInfo() {
    }

    /**
     * Arguments come in the order figures, open flag, date, matching the day version's
     * constructor.
     */
    public SelectMonthDriveInfo(MonthDriveInfo monthDriveInfo, boolean isOpen, String date) {
        this.monthDriveInfo = monthDriveInfo;
        this.isOpen = isOpen;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public MonthDriveInfo getMonthDriveInfo() {
        return monthDriveInfo;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonthDriveInfo(MonthDriveInfo monthDriveInfo) {
        this.monthDriveInfo = monthDriveInfo;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
