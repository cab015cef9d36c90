/*
 * Carries login credentials and device details on top of BaseRequest. The four-argument
 * constructor fills them and fixes group and clientType, while the no-argument constructor leaves
 * every field null for the setters to fill.
 */
package com.quarero.jmc.core.model.entity.request;

public class LoginRequest extends BaseRequest {
    private String clientId;
    private String clientType;
    private String deviceCode;
    private String group;
    private String mobile;
    private String password;

    /**
     * Only mobile, password, deviceCode and clientId come from arguments; group and clientType are
     * set to fixed constants here, and the setters can still overwrite them afterwards.
     */
    public LoginRequest(String mobile, String password, String deviceCode, String clientId) {
        this.mobile = mobile;
        this.password = password;
        this.group = "COWIN";
        this.deviceCode = deviceCode;
        this.clientId = clientId;
        this.clientType = "MOBILE";
    }

    public LoginRequest() {
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientType() {
        return this.clientType;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getGroup() {
        return this.group;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPassword() {
        return this.password;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Masks the password: a non-null password prints as four asterisks and a null one as 'null',
     * so the stored value never appears in this string; the other fields print as stored, each
     * single-quoted.
     */
    public String toString() {
        return "LoginRequest{mobile='" + this.mobile + '\'' + ", password='" + (this.password == null ? null : "****") + '\'' + ", group='" + this.group + '\'' + ", deviceCode='" + this.deviceCode + '\'' + ", clientId='" + this.clientId + '\'' + ", clientType='" + this.clientType + '\'' + '}';
    }
}
