/*
 * Plain data holder for one item of user feedback and its reply: an id, the device type, the
 * feedback text with its time, and the reply text with its time. The accessors only read or write
 * fields, so a reply that was never set stays null with replyTime 0.
 */
package com.pelralia.jinyu.bean;

public class FeedbackBean {

    private String content;
    private String deviceType;
    private long feedbackTime;
    private String id;
    private String reply;
    private long replyTime;

    public String getContent() {
        return content;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getFeedbackTime() {
        return feedbackTime;
    }

    public String getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFeedbackTime(long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
