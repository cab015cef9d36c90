package com.quarero.jmc.core.dao;

/**
 * One vehicle-status item: its code, name, value and whether the value is normal.
 */
public class SnapshotItem {

    private String code;
    private String name;
    private String value;
    /**
     * normal defaults to false, so an item counts as abnormal until setNormal(true) is called.
     */
    private boolean normal;

    public SnapshotItem() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }
}
