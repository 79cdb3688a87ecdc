/*
 * Plain holder for a message, two flags and a token string, set and read through matching getters
 * and setters with no other logic.
 */
package com.pelralia.jinyu.bean;

public class OtherLoginBean {

    private String msg;
    private boolean registered;
    private boolean success;
    /**
     * Stays null, like msg, until its setter runs; both boolean flags start false.
     */
    private String userToken;


    public String getMsg() {
        return msg;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
