/*
 * Stores a notification message as a LitePal record, since it extends DataSupport, and is also
 * filled from JSON by Gson. The SerializedName annotation makes Gson read the JSON id key into
 * messageId. Each annotated field becomes a table column, and messageId, content and type are
 * declared not nullable. The read flag and the owning username are columns too, kept alongside the
 * fields that come from the server.
 */
package com.pelralia.jinyu.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class Message extends DataSupport {
    @SerializedName("id")
    @Column(nullable = false)
    private String messageId;
    @Column(nullable = false)
    private String content; //消息内容
    @Column
    private String deviceType;
    @Column
    private int devices;
    @Column
    private String title; //通知标题
    /**
     * Type is an int, so it always holds a value, 0 when unset; the not-null rule matters only at
     * the column level.
     */
    @Column(nullable = false)
    private int type; //通知类型
    @Column
    private long timestamp;
    @Column
    private String address;
    @Column
    private String admin;
    @Column
    private long createTime; //消息创建时间
    /**
     * Gson works on field names, so the JSON key for this flag is isRead, even though the setter
     * is named setRead.
     */
    @Column
    private boolean isRead; //是否已读
    @Column
    private int clicknotice;	//是否可点击
    @Column
    private String username;	//所属用户

    public String getAddress() {
        return address;
    }

    public String getAdmin() {
        return admin;
    }

    public int getClicknotice() {
        return clicknotice;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDevices() {
        return devices;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setClicknotice(int clicknotice) {
        this.clicknotice = clicknotice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevices(int devices) {
        this.devices = devices;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
