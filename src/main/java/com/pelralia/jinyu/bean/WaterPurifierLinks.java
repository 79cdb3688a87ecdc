/*
 * Holds a set of link strings together with an id, a type string and a long timestamp, exposed
 * only through getters and setters that store and return values unchanged.
 */
package com.pelralia.jinyu.bean;

/**
 * 智能净水
 */

public class WaterPurifierLinks {

    /**
     * The seven link fields are plain Strings with no format check, so an empty or null value
     * reaches the caller as is.
     */
    private String bbsLink;
    private String courseLink;
    private String filterLink;
    private String id;
    private String maintainLink;
    private String problemLink;
    private String safeLink;
    private String shopLink;
    /**
     * Defaults to 0 until setTimestamp runs; its unit is not set by this class.
     */
    private long timestamp;
    /**
     * type is free text; nothing here limits it to known values, and it is null until set.
     */
    private String type;

    public String getBbsLink() {
        return bbsLink;
    }

    public String getCourseLink() {
        return courseLink;
    }

    public String getFilterLink() {
        return filterLink;
    }

    public String getId() {
        return id;
    }

    public String getMaintainLink() {
        return maintainLink;
    }

    public String getProblemLink() {
        return problemLink;
    }

    public String getSafeLink() {
        return safeLink;
    }

    public String getShopLink() {
        return shopLink;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setBbsLink(String bbsLink) {
        this.bbsLink = bbsLink;
    }

    public void setCourseLink(String courseLink) {
        this.courseLink = courseLink;
    }

    public void setFilterLink(String filterLink) {
        this.filterLink = filterLink;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaintainLink(String maintainLink) {
        this.maintainLink = maintainLink;
    }

    public void setProblemLink(String problemLink) {
        this.problemLink = problemLink;
    }

    public void setSafeLink(String safeLink) {
        this.safeLink = safeLink;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
