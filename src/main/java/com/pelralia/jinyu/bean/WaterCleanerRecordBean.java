/*
 * Holds one record made of a creation time kept as text and three integer amounts, read and
 * written through plain getters and setters.
 */
package com.pelralia.jinyu.bean;

/**
 * 智能净水历史耗材表
 */

public class WaterCleanerRecordBean {

    /**
     * Stored as a String, so no date parsing or validation happens here.
     */
    private String createTime;
    private int netWater;
    private int pure;
    private int raw;

    public String getCreateTime() {
        return createTime;
    }

    public int getNetWater() {
        return netWater;
    }

    public int getPure() {
        return pure;
    }

    public int getRaw() {
        return raw;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNetWater(int netWater) {
        this.netWater = netWater;
    }

    public void setPure(int pure) {
        this.pure = pure;
    }

    public void setRaw(int raw) {
        this.raw = raw;
    }
}
