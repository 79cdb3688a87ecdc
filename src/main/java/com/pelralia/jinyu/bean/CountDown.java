/*
 * Describes one timer entry in a list, with its sequence number, on/off state and remaining time,
 * and can be passed between Android components as a Parcelable.
 */
package com.pelralia.jinyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定时列表Item
 */

public class CountDown implements Parcelable {
    /**
     * 序号
     */
    private byte num;
    /**
     * 开关状态
     */
    private int isOpen;
    /**
     * 剩余时间
     */
    private int remainTime;

    /**
     * The no-arg constructor leaves num, isOpen and remainTime at 0 until the setters fill them.
     */
    public CountDown() {
    }

    public CountDown(byte num, int isOpen, int remainTime) {
        this.num = num;
        this.isOpen = isOpen;
        this.remainTime = remainTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public byte getNum() {
        return num;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setNum(byte num) {
        this.num = num;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.num);
        dest.writeInt(this.isOpen);
        dest.writeInt(this.remainTime);
    }

    public static final Creator<CountDown> CREATOR = new Creator<CountDown>() {
        @Override
        public CountDown createFromParcel(Parcel source) {
            // Java evaluates constructor arguments left to right, so readByte runs first, then the
            // first readInt goes into isOpen and the second into remainTime, mirroring
            // writeToParcel. Swapping the two int writes would swap state and time without any
            // error.
            return new CountDown( source.readByte(), source.readInt(), source.readInt());
        }

        @Override
        public CountDown[] newArray(int size) {
            return new CountDown[size];
        }
    };
}
