package com.quarero.jmc.core.dao;

/**
 * Last stored vehicle-status items of one vehicle in one environment; data holds the items as
 * JSON (SnapshotDb).
 */
public class Snapshot {

    private Long id;
    private String vin;
    private String env;
    private String data;

    public Snapshot() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVin() {
        return this.vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEnv() {
        return this.env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
