/*
 * Holds a success flag and a list of nested records, each with an id, a mac string, an integer
 * code and state, two long times and an untyped fault value. It extends BaseObservable, yet no
 * setter here raises a change notification, so bound views see new values only when they rebind.
 */
package com.pelralia.jinyu.bean;

import android.databinding.BaseObservable;

import java.util.List;

@Deprecated
public class ScanMsgBean extends BaseObservable {

    private boolean success;
    /**
     * Null until setList is called; getList hands back the same list object, so edits made through
     * it change this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ListBean {

        private int code;
        private long createTime;
        /**
         * Typed as Object, so whatever value is set is stored as is, and readers must check or
         * cast it.
         */
        private Object faultName;
        private String id;
        private String mac;
        private int state;
        private long timestamp;

        public int getCode() {
            return code;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Object getFaultName() {
            return faultName;
        }

        public String getId() {
            return id;
        }

        public String getMac() {
            return mac;
        }

        public int getState() {
            return state;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFaultName(Object faultName) {
            this.faultName = faultName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
