/*
 * Pairs one day's drive figures with a date label and a flag saying whether that row is shown
 * opened.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

/**
 * 记录每一条信息是否展开
 */

public class SelectDayDriveInfo implements Serializable {

    private boolean isOpen;
    private DayDriveInfo dayDriveInfo;
    private String date;
    /**
     * Leaves the figures and date null and the row closed until the setters fill them in.
     */
    public SelectDayDriveInfo() {
    }

    /**
     * Arguments come in the order figures, open flag, date; SelectDriveInfo takes the flag first,
     * so check the order when switching between them.
     */
    public SelectDayDriveInfo(DayDriveInfo dayDriveInfo, boolean isOpen, String date) {
        this.dayDriveInfo = dayDriveInfo;
        this.isOpen = isOpen;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public DayDriveInfo getDayDriveInfo() {
        return dayDriveInfo;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayDriveInfo(DayDriveInfo dayDriveInfo) {
        this.dayDriveInfo = dayDriveInfo;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
