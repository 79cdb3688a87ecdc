/*
 * Generic response envelope that Gson fills from server JSON: a success flag, an error code, a
 * message and two payload slots, both of type T. It extends BaseObservable, so each setter tells
 * data binding that its property changed and bound views re-read the getter.
 */
package com.pelralia.jinyu.network.https;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class HttpResult<T> extends BaseObservable {
    private boolean success;
    private String errorCode;
    private String msg;
    private T data;
    /**
     * Shares type T with data, so when the JSON list value is an array, Gson parses it only if T
     * is a collection type.
     */
    private T list;

    @Bindable
    public boolean isSuccess() {
        return success;
    }

    /**
     * Gson writes the fields directly, so these notifications fire only when code calls the
     * setters.
     */
    public void setSuccess(boolean success) {
        this.success = success;
        notifyPropertyChanged(53);
    }

    @Bindable
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        notifyPropertyChanged(15);
    }

    @Bindable
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        notifyPropertyChanged(33);
    }

    @Bindable
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        notifyPropertyChanged(8);
    }

    @Bindable
    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
        notifyPropertyChanged(27);
    }
}
