/*
 * Models a nested result: a success flag around one data record, which in turn carries strings,
 * numbers, a list of image names and a nested user record. Every class here only stores values
 * through getters and setters; nothing validates, copies or converts them. Reference fields start
 * null and numeric fields start at zero, so a reader must check data, user and each string before
 * use; for example, getData().getUser().getId() throws NullPointerException when either record was
 * never set.
 */
package com.pelralia.jinyu.bean;

import java.util.List;

public class ServiceDetailBean {

    /**
     * Null until setData runs, and then getData also returns null; success is set on its own and
     * does not reflect whether data exists.
     */
    private DataBean data;
    private boolean success;

    /**
     * Returns the stored record object, not a copy, so setters called on it change this bean's
     * data.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Defaults to false, and nothing here ties it to whether data is present.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created without an outer instance and filled in field by
     * field.
     */
    public static class DataBean {

        private String address;
        private String city;
        /**
         * content and repairman are kept as Object, so any type may be stored, and callers must
         * test and cast before use.
         */
        private Object content;
        /**
         * createTime, operaTime, time and timestamp are longs here, so values wider than an int
         * fit; their unit is not fixed by this class.
         */
        private long createTime;
        private String description;
        private String deviceType;
        private String devicename;
        private String fault;
        private String id;
        /**
         * mac and id are plain Strings with no format check.
         */
        private String mac;
        private String name;
        private long operaTime;
        private String phone;
        private String province;
        /**
         * rating and score are separate ints, each defaulting to 0, and neither setter checks a
         * range.
         */
        private int rating;
        private Object repairman;
        private int score;
        /**
         * Unlike the int state in ScanMsgBean.ListBean, state is a String here, so comparisons
         * must use equals, not ==.
         */
        private String state;
        private long time;
        private long timestamp;
        /**
         * setUser stores the given object itself, so later changes made to that object show here.
         */
        private UserBean user;
        /**
         * Null until set; the list is neither copied nor checked, and nothing stops its entries
         * from being null.
         */
        private List<String> imageName;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public Object getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDevicename() {
            return devicename;
        }

        public String getFault() {
            return fault;
        }

        public String getId() {
            return id;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public long getOperaTime() {
            return operaTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public int getRating() {
            return rating;
        }

        public Object getRepairman() {
            return repairman;
        }

        public int getScore() {
            return score;
        }

        public String getState() {
            return state;
        }

        public long getTime() {
            return time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * The string setters store values as given, so empty strings and null both pass through
         * unchanged.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public void setFault(String fault) {
            this.fault = fault;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperaTime(long operaTime) {
            this.operaTime = operaTime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public void setRepairman(Object repairman) {
            this.repairman = repairman;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Returns the stored list itself, so adding or removing names through it changes this
         * record.
         */
        public List<String> getImageName() {
            return imageName;
        }

        /**
         * Stores the caller's list by reference; passing null clears it.
         */
        public void setImageName(List<String> imageName) {
            this.imageName = imageName;
        }

        /**
         * Static nested record in which most fields are Object, leaving their types to whatever
         * sets them.
         */
        public static class UserBean {

            private Object address;
            /**
             * appType and loginCount are the only int fields here, and each reads as 0 when never
             * set.
             */
            private int appType;
            private Object appVersion;
            /**
             * createTime is Object here, unlike the long createTime in DataBean, so the two cannot
             * be compared without a cast.
             */
            private Object createTime;
            private Object deviceTypes;
            /**
             * id is the only String field in this record; getId returns null until setId runs.
             */
            private String id;
            private Object imageName;
            private Object job;
            private Object lastLoginIp;
            private Object lastLoginTime;
            private int loginCount;
            private Object nickname;
            private Object password;
            private Object sex;
            /**
             * timestamp is the only long field in this record and reads as 0 when never set.
             */
            private long timestamp;
            private Object token;
            private Object typeNames;
            private Object updateTime;
            private Object username;

            /**
             * Object-typed getters return exactly what was set, or null, so a caller needs an
             * instanceof check before casting.
             */
            public Object getAddress() {
                return address;
            }

            public int getAppType() {
                return appType;
            }

            public Object getAppVersion() {
                return appVersion;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public Object getDeviceTypes() {
                return deviceTypes;
            }

            public String getId() {
                return id;
            }

            public Object getImageName() {
                return imageName;
            }

            public Object getJob() {
                return job;
            }

            public Object getLastLoginIp() {
                return lastLoginIp;
            }

            public Object getLastLoginTime() {
                return lastLoginTime;
            }

            public int getLoginCount() {
                return loginCount;
            }

            public Object getNickname() {
                return nickname;
            }

            public Object getPassword() {
                return password;
            }

            public Object getSex() {
                return sex;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public Object getToken() {
                return token;
            }

            public Object getTypeNames() {
                return typeNames;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public Object getUsername() {
                return username;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public void setAppType(int appType) {
                this.appType = appType;
            }

            public void setAppVersion(Object appVersion) {
                this.appVersion = appVersion;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public void setDeviceTypes(Object deviceTypes) {
                this.deviceTypes = deviceTypes;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImageName(Object imageName) {
                this.imageName = imageName;
            }

            public void setJob(Object job) {
                this.job = job;
            }

            public void setLastLoginIp(Object lastLoginIp) {
                this.lastLoginIp = lastLoginIp;
            }

            public void setLastLoginTime(Object lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public void setLoginCount(int loginCount) {
                this.loginCount = loginCount;
            }

            public void setNickname(Object nickname) {
                this.nickname = nickname;
            }

            public void setPassword(Object password) {
                this.password = password;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public void setToken(Object token) {
                this.token = token;
            }

            public void setTypeNames(Object typeNames) {
                this.typeNames = typeNames;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public void setUsername(Object username) {
                this.username = username;
            }
        }
    }
}
