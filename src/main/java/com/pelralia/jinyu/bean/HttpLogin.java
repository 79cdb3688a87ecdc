/*
 * Holds the outcome of a login call, which is a message, a success flag and the user token,
 * together with the user's profile fields: nickname, address, sex, job, avatar image name and
 * phone number. UserManager keeps one of these as the shared current user. The class extends
 * BaseObservable, but no getter is bindable and no setter sends a change notice, so setter calls
 * alone do not refresh views bound to it.
 */
package com.pelralia.jinyu.bean;

import android.databinding.BaseObservable;

public class HttpLogin extends BaseObservable {

    private String msg;
    private boolean success;
    private String userToken;

    private String nickname;
    private String address;
    /**
     * Sex is a string here, whereas LoginAccountBean keeps sex as an int.
     */
    private String sex;
    private String job;
    private String imageName;
    private String phonenum;

    public String getAddress() {
        return address;
    }

    public String getImageName() {
        return imageName;
    }

    public String getJob() {
        return job;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getSex() {
        return sex;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
