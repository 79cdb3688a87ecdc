/*
 * Plain data holder for a logged-in account. It carries identity and profile fields, the bound
 * device types and their names, login statistics and times, and the token assigned for this
 * session. Getters and setters only read or write fields, with no checks or conversion, so unset
 * strings and arrays stay null and unset numbers stay 0.
 */
package com.pelralia.jinyu.bean;

public class LoginAccountBean {

    private String address;//地址
    private String appType;//App的类别
    private String appVersion;//App版本号
    private long createTime;//创建时间
    /**
     * The getter and setter hand over this array itself, not a copy, so changing its elements
     * through either one changes the bean.
     */
    private String[] deviceTypes;//用户绑定的设备类型
    private String id;//用户的唯一标识
    private String imageName;//用户头像图片名称
    private String job;//用户的工作
    private String lastLoginIp;//上一次登录IP
    private long lastLoginTime;//上一次登录时间
    private int loginCount;//登录次数
    private String nickname;//用户昵称
    private String password;//用户登录的密码
    /**
     * Sex is an int here, whereas HttpLogin keeps sex as a string, so code moving values between
     * the two must convert.
     */
    private int sex;
    private long timestamp;//本次登录时间
    /**
     * The session token is held under the name token here, while HttpLogin holds its token as
     * userToken.
     */
    private String token;//本次登录后用户分配的token
    /**
     * A separate array from deviceTypes; nothing in this class keeps the two the same length or in
     * the same order.
     */
    private String[] typeNames;//用户绑定的设备类型name
    private long updateTime;//用户信息更新时间
    private String username;//用户登录时的昵称

    public String getAddress() {
        return address;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String[] getDeviceTypes() {
        return deviceTypes;
    }

    public String getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getJob() {
        return job;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public int getSex() {
        return sex;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String[] getTypeNames() {
        return typeNames;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceTypes(String[] deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTypeNames(String[] typeNames) {
        this.typeNames = typeNames;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
