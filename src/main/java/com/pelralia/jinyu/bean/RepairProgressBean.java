package com.pelralia.jinyu.bean;

/**
 * One step of a repair order's progress, as the server lists it: what happened and when (ms).
 */
public class RepairProgressBean {

    private String content;
    private long timestamp;

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
