/*
 * Plain data holder for one fault entry: an integer code, an id, a fault name, a reason and a
 * solution as strings, and a long timestamp. Every accessor only reads or writes its field, so
 * nothing validates the values, and unset fields stay null or zero.
 */
package com.pelralia.jinyu.bean;

public class FaultBean {

    private int code;
    private String faultName;
    private String id;
    private String reason;
    private String solution;
    private long timestamp;

    public int getCode() {
        return code;
    }

    public String getFaultName() {
        return faultName;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getSolution() {
        return solution;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
