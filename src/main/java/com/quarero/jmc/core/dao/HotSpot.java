/*
 * Plain data holder for a record made of a Long id plus the env, username, vin, ssid, ssidPwd and
 * mode strings, read and written only through getters and setters, with no validation.
 */
package com.quarero.jmc.core.dao;

public class HotSpot {

    private Long id;
    private String username;
    private String env;
    private String vin;
    private String ssid;
    private String ssidPwd;
    private String mode;
    /**
     * Arguments come in the order id, env, username, which differs from the field order where
     * username comes before env; swapped arguments at a call site land in the wrong fields.
     */
    public HotSpot(Long id, String env, String username, String vin, String ssid,
            String ssidPwd, String mode) {
        this.id = id;
        this.env = env;
        this.username = username;
        this.vin = vin;
        this.ssid = ssid;
        this.ssidPwd = ssidPwd;
        this.mode = mode;
    }
    /**
     * The no-argument constructor leaves every field null, id included.
     */
    public HotSpot() {
    }
    public String getEnv() {
        return this.env;
    }
    public Long getId() {
        return this.id;
    }
    public String getMode() {
        return this.mode;
    }
    public String getSsid() {
        return this.ssid;
    }
    public String getSsidPwd() {
        return this.ssidPwd;
    }
    public String getUsername() {
        return this.username;
    }
    public String getVin() {
        return this.vin;
    }
    public void setEnv(String env) {
        this.env = env;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    public void setSsidPwd(String ssidPwd) {
        this.ssidPwd = ssidPwd;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setVin(String vin) {
        this.vin = vin;
    }
}
