/*
 * Plain data holder for one device fault record: a numeric code, a creation time as a long, the
 * fault name, the device MAC and an integer state. It is read and written only through its getters
 * and setters, with no checks or conversion on any value.
 */
package com.pelralia.jinyu.bean;

public class DeviceTroubleBean {

    private int code;
    private long createTime;
    private String faultName;
    private String mac;
    private int state;

    public int getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFaultName() {
        return faultName;
    }

    public String getMac() {
        return mac;
    }

    public int getState() {
        return state;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setState(int state) {
        this.state = state;
    }
}
