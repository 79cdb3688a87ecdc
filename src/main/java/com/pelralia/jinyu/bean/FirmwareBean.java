/*
 * Plain data holder describing one firmware release for a device type: company code, device type,
 * id, remark, timestamp, download address, version, version date and display name. Getters and
 * setters only read and write their fields, with no parsing or checks. A value that is never set
 * stays null for the strings and 0 for the two long times.
 */
package com.pelralia.jinyu.bean;

public class FirmwareBean {

    /**
     * companyCode  String  公司号
     * deviceType   String  设备型号
     * id           String  唯一ID
     * remark       String  备注
     * timestamp    long    时间戳
     * url          String  软件地址
     * version      String  版本号
     * versionDate  long    版本日期
     * versionName  String  版本号显示名字
     */

    private String companyCode;
    private String deviceType;
    private String id;
    private String remark;
    private long timestamp;
    private String url;
    /**
     * The version is held as a string, so ordering releases means parsing it first. Comparing two
     * such strings directly goes character by character, which puts 10 before 9.
     */
    private String version;
    private long versionDate;
    private String versionName;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public long getVersionDate() {
        return versionDate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionDate(long versionDate) {
        this.versionDate = versionDate;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
