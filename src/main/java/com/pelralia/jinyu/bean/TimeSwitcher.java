/*
 * Stores a numbered time slot as byte fields for num, flag, and begin and over hour and minute,
 * plus an int isValid and a checked flag. It is passed along as a Parcelable: writeToParcel and
 * CREATOR must list the seven values in the same order and types. The checked flag is not written,
 * so a copy rebuilt from a Parcel always starts unchecked.
 */
package com.pelralia.jinyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSwitcher implements Parcelable{
    private byte num ;
    private byte flag ;
    private int isValid ;
    private byte begin_hour ;
    private byte begin_minute ;
    private byte over_hour ;
    private byte over_minute ;

    /**
     * Starts false and is changed only through setChecked; it is kept out of the Parcel.
     */
    private boolean checked = false;

    public TimeSwitcher(byte num,byte flag,int isValid,byte begin_hour,byte begin_minute,byte over_hour,byte over_minute){
        this.num = num ;
        this.flag = flag ;
        this.isValid = isValid ;
        this.begin_hour = begin_hour ;
        this.begin_minute = begin_minute ;
        this.over_hour = over_hour ;
        this.over_minute = over_minute ;
    }

    /**
     * Leaves every field at zero and checked false; values are filled in later through the
     * setters.
     */
    public TimeSwitcher(){}

    public static final Creator<TimeSwitcher> CREATOR = new Creator<TimeSwitcher>() {
        @Override
        public TimeSwitcher createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the reads happen in constructor
            // order: byte, byte, int, then four bytes, matching writeToParcel exactly.
            return new TimeSwitcher(in.readByte(), in.readByte(), in.readInt(), in.readByte(),
                    in.readByte(), in.readByte(), in.readByte());
        }

        @Override
        public TimeSwitcher[] newArray(int size) {
            return new TimeSwitcher[size];
        }
    };

    public byte getBegin_hour() {
        return begin_hour;
    }

    public byte getBegin_minute() {
        return begin_minute;
    }

    public byte getFlag() {
        return flag;
    }

    public int getIsValid() {
        return isValid;
    }

    public byte getNum() {
        return num;
    }

    public byte getOver_hour() {
        return over_hour;
    }

    public byte getOver_minute() {
        return over_minute;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBegin_hour(byte begin_hour) {
        this.begin_hour = begin_hour;
    }

    public void setBegin_minute(byte begin_minute) {
        this.begin_minute = begin_minute;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setNum(byte num) {
        this.num = num;
    }

    public void setOver_hour(byte over_hour) {
        this.over_hour = over_hour;
    }

    public void setOver_minute(byte over_minute) {
        this.over_minute = over_minute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the reads in CREATOR; inserting or reordering a field shifts
        // every later value.
        dest.writeByte(num);
        dest.writeByte(flag);
        dest.writeInt(isValid);
        dest.writeByte(begin_hour);
        dest.writeByte(begin_minute);
        dest.writeByte(over_hour);
        dest.writeByte(over_minute);
    }

}
