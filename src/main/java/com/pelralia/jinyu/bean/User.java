/*
 * Observable holder for data binding: six getters are @Bindable, and their setters call
 * notifyPropertyChanged with a fixed integer id, so bound views refresh on each set. id and
 * userToken are plain fields whose setters notify nothing. It also implements Serializable, so its
 * fields can be written with standard Java serialization.
 */
package com.pelralia.jinyu.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class User extends BaseObservable implements Serializable{

    private String address;
    private int id;
    private String imageName;
    private int nickname;
    private String phonenum;
    private String job;
    private int sex;
    private String userToken;


    @Bindable
    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    @Bindable
    public String getImageName() {
        return imageName;
    }

    @Bindable
    public String getJob() {
        return job;
    }

    @Bindable
    public int getNickname() {
        return nickname;
    }

    @Bindable
    public String getPhonenum() {
        return phonenum;
    }

    @Bindable
    public int getSex() {
        return sex;
    }

    public String getUserToken() {
        return userToken;
    }


    public void setAddress(String address) {
        this.address = address;
        // The notification fires after the field is stored, so listeners that call getAddress see
        // the new value.
        notifyPropertyChanged(1);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
        notifyPropertyChanged(19);
    }

    public void setJob(String job) {
        this.job = job;
        notifyPropertyChanged(21);
    }

    public void setNickname(int nickname) {
        this.nickname = nickname;
        // nickname is an int in this class, so it holds a number rather than text, and it notifies
        // with its own id.
        notifyPropertyChanged(36);
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
        notifyPropertyChanged(41);
    }

    public void setSex(int sex) {
        this.sex = sex;
        notifyPropertyChanged(49);
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
