/*
 * Holds one set of wash options and turns it into device settings. expertToDevice copies each
 * value into a SecondaryDevice through its setters, converting the water flow type and dehydrate
 * speed codes with two private lookups and inverting the light and voice flags. The bean also
 * implements Parcelable: the protected constructor reads fields in exactly the order writeToParcel
 * writes them, with the four booleans carried as single bytes.
 */
package com.pelralia.jinyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WashExpertBean implements Parcelable {
    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor, so the read
     * order lives in one place.
     */
    public static final Creator<WashExpertBean> CREATOR = new Creator<WashExpertBean>() {
        @Override
        public WashExpertBean createFromParcel(Parcel source) {
            return new WashExpertBean(source);
        }

        @Override
        public WashExpertBean[] newArray(int size) {
            return new WashExpertBean[size];
        }
    };

    private String id;
    private String modelName;
    private int waterFlowType;
    private int rinseMinites;
    private int rinseTimes;
    private int temperature;
    private int dryTime;
    private int dehydrateTime;
    private int dehydrateSpeed;
    private String user;
    private boolean light;
    private boolean childLock;
    private boolean voice;
    private boolean intelligent;
    private long timestamp;


    /**
     * Reads two strings, seven ints, another string, four bytes and a long; any change here must
     * be matched in writeToParcel, or later fields will read shifted data.
     */
    protected WashExpertBean(Parcel in) {
        this.id = in.readString();
        this.modelName = in.readString();
        this.waterFlowType = in.readInt();
        this.rinseMinites = in.readInt();
        this.rinseTimes = in.readInt();
        this.temperature = in.readInt();
        this.dryTime = in.readInt();
        this.dehydrateTime = in.readInt();
        this.dehydrateSpeed = in.readInt();
        this.user = in.readString();
        // A boolean comes back true for any nonzero byte, matching the 1 or 0 that writeToParcel
        // writes.
        this.light = in.readByte() != 0;
        this.childLock = in.readByte() != 0;
        this.voice = in.readByte() != 0;
        this.intelligent = in.readByte() != 0;
        this.timestamp = in.readLong();
    }

    /**
     * 运行专家
     */
    public static void expertToDevice(WashExpertBean expertBean, SecondaryDevice secondaryDevice) {
        // The program byte is a fixed value set regardless of the expert's fields, and then one
        // setter runs per expert value; both arguments must be non-null, or the first call that
        // touches a null one throws NullPointerException.
        secondaryDevice.setRunningProgram((byte) 0x0B);
        secondaryDevice.setWashCloseFlow(parseWaterFlowType(expertBean.getWaterFlowType()));
        // rinseMinites feeds setWashTime and rinseTimes feeds setRinseTime; the ints pass through
        // without range checks.
        secondaryDevice.setWashTime(expertBean.getRinseMinites());
        secondaryDevice.setRinseTime(expertBean.getRinseTimes());
        secondaryDevice.setSetTemperature(expertBean.getTemperature());
        secondaryDevice.setDryTime(expertBean.getDryTime());
        secondaryDevice.setLoseWaterTime(expertBean.getDehydrateTime());
        secondaryDevice.setSetSpeed(parseDehydrateSpeed(expertBean.getDehydrateSpeed()));
        // light and voice are negated before being stored, so a true light gives
        // setLightClose(false), while childLock and intelligent pass through as they are.
        secondaryDevice.setLightClose(!expertBean.isLight());
        secondaryDevice.setChildLockOpen(expertBean.isChildLock());
        secondaryDevice.setVoiceClose(!expertBean.isVoice());
        secondaryDevice.setAutoAdd(expertBean.isIntelligent());
    }

    /**
     * Maps the stored speed code to a device byte: 1 gives 75, 2 gives 70, 3 gives 75, and any
     * other value, such as 0 or 4, leaves the result at 0.
     */
    private static byte parseDehydrateSpeed(int dehydrateSpeed) {
        byte result = 0;
        switch (dehydrateSpeed) {
            case 1:
                result = 75;
                break;
            case 2:
                result = 70;
                break;
            case 3:
                result = 75;
        }
        return result;
    }

    /**
     * Swaps the two known codes, so 1 becomes 2 and 2 becomes 1, while every other value,
     * including 0, maps to 0.
     */
    private static byte parseWaterFlowType(int waterFlowType) {
        byte result = 0;
        switch (waterFlowType) {
            case 1:
                result = 2;
                break;
            case 2:
                result = 1;
                break;
        }
        return result;
    }

    public int getDehydrateSpeed() {
        return dehydrateSpeed;
    }

    public int getDehydrateTime() {
        return dehydrateTime;
    }

    public int getDryTime() {
        return dryTime;
    }

    public String getId() {
        return id;
    }

    public String getModelName() {
        return modelName;
    }

    public int getRinseMinites() {
        return rinseMinites;
    }

    public int getRinseTimes() {
        return rinseTimes;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUser() {
        return user;
    }

    public int getWaterFlowType() {
        return waterFlowType;
    }

    public boolean isChildLock() {
        return childLock;
    }

    public boolean isIntelligent() {
        return intelligent;
    }

    public boolean isLight() {
        return light;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setChildLock(boolean childLock) {
        this.childLock = childLock;
    }

    public void setDehydrateSpeed(int dehydrateSpeed) {
        this.dehydrateSpeed = dehydrateSpeed;
    }

    public void setDehydrateTime(int dehydrateTime) {
        this.dehydrateTime = dehydrateTime;
    }

    public void setDryTime(int dryTime) {
        this.dryTime = dryTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntelligent(boolean intelligent) {
        this.intelligent = intelligent;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setRinseMinites(int rinseMinites) {
        this.rinseMinites = rinseMinites;
    }

    public void setRinseTimes(int rinseTimes) {
        this.rinseTimes = rinseTimes;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setWaterFlowType(int waterFlowType) {
        this.waterFlowType = waterFlowType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.modelName);
        dest.writeInt(this.waterFlowType);
        dest.writeInt(this.rinseMinites);
        dest.writeInt(this.rinseTimes);
        dest.writeInt(this.temperature);
        dest.writeInt(this.dryTime);
        dest.writeInt(this.dehydrateTime);
        dest.writeInt(this.dehydrateSpeed);
        dest.writeString(this.user);
        // Each boolean is written as one byte, 1 for true and 0 for false, mirroring the != 0 test
        // in the constructor.
        dest.writeByte(this.light ? (byte) 1 : (byte) 0);
        dest.writeByte(this.childLock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.voice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.intelligent ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timestamp);
    }
}
