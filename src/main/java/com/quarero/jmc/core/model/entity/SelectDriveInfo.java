/*
 * Pairs one DayDriveInfo with a flag saying whether its row is opened.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

/**
 * 记录每一条信息是否展开
 */

public class SelectDriveInfo implements Serializable{

    private boolean isOpen;
    private DayDriveInfo driveInfo;

    /**
     * Takes the open flag before the figures, the reverse of SelectDayDriveInfo, and has no
     * no-argument form, so both values must be supplied up front.
     */
    public SelectDriveInfo(boolean isOpen, DayDriveInfo driveInfo) {
        this.isOpen = isOpen;
        this.driveInfo = driveInfo;
    }

    public DayDriveInfo getDriveInfo() {
        return driveInfo;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDriveInfo(DayDriveInfo driveInfo) {
        this.driveInfo = driveInfo;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
