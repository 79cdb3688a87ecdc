/*
 * Holds the live state of one device: identity, location, connection flags, timers and the many
 * readings and switches a device reports. It is a data-binding observable that can also be passed
 * between Android components as a Parcelable. Setters whose getters carry @Bindable raise
 * notifyPropertyChanged so bound views refresh; some raise it only when the value really changes,
 * others on every call, and the plain setters raise nothing. The Parcel constructor and
 * writeToParcel must visit fields in the same order with the same types, and CREATOR rebuilds an
 * instance through that constructor.
 */
package com.pelralia.jinyu.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelralia.jinyu.BR;

import java.util.List;

public class SecondaryDevice extends BaseObservable implements Parcelable {

    /**
     * Only the Parcel constructor and writeToParcel touch this value; no accessor in this class
     * reads or sets it.
     */
    private int id;
    private String macAddress;
    private String deviceName;
    private String deviceImage;
    /**
     * Kept apart from the lower-case sncode field below; this one is bindable and notifies
     * BR.sNcode, while sncode has plain accessors. Both are parceled separately.
     */
    private String SNcode;
    private String deviceType;
    private String companyCode;
    private String authCode;
    private String label;
    /**
     * Parceled with writeLong/readLong, the only long in the layout.
     */
    private long lastOperation;
    /**
     * Its setter compares before notifying, so repeated status updates with the same value cause
     * no view refresh.
     */
    private boolean isOnline;
    private boolean isNewAdd;
    private String province;
    private String city;
    private String address;
    private String longitude;
    private String latitude;
    private String ip;
    /**
     * The device's lock's status, 0 open,1 lock, 2 more.
     */
    private int lockStatus;
    private boolean localConnect;
    /**
     * Interval and responsed have plain accessors with no change events, so bound views will not
     * see updates to them.
     */
    private int interval;
    private boolean responsed;
    private String url;
    private String currentVersion;
    private String newVersion;
    /**
     * Stored and parceled independently of SNcode; setting one never changes the other.
     */
    private String sncode;
    /**
     * A null list survives the parcel round trip as null, because writeTypedList writes a -1
     * length for null and createTypedArrayList returns null when it reads that length.
     */
    private List<TimeSwitcher> timeSwitcherList;
    /**
     * Has plain accessors only, so replacing it raises no binding event, unlike timeSwitcherList.
     */
    private List<CountDown> countDownList;
    /**
     * Both start false and are parceled as 0/1 bytes, so a copy rebuilt from a Parcel keeps the
     * same checked and waiting state.
     */
    private boolean isCheckBoxChecked = false;
    private boolean isWaitForSwitch = false;
    /**
     * Java bytes are signed, so a reading above 127 is stored as a negative number. For example,
     * 200 is held as -56, and (pm & 0xFF) gives 200 back. Callers that need 0..255 must mask the
     * same way.
     */
    private byte model;
    private byte speed;
    private byte sound;
    private byte light;
    private byte time;
    private byte filter;
    private byte refine;
    private byte daystyles;
    private byte pm;
    private byte tvoc;
    /**
     * Unlike the byte readings around it, temp is an int and is parceled with writeInt. A negative
     * or above-127 temperature therefore needs no masking.
     */
    private int temp;
    private byte humidity;
    private int filtertime;
    private int filtertimer;
    private int filtertime_3;
    private int startuptime;
    private byte monitoring;
    private int cleansed;
    private byte trouble;
    private String companyname;
    private String companyuser;
    private String companytype;
    private String devicesize;
    private String hardwareversion;
    private String softwareversion;
    private String produceddate;
    private int ledMode;    //智能灯模式
    private int atomizValue;    //负离子功率
    /**
     * These three default to false and have plain setters, so toggling them raises no binding
     * event.
     */
    private boolean isDeviceOpen = false;
    private boolean isLedOpen = false;
    private boolean isAtomizOpen = false;
    private byte problemNum;
    private boolean isNeedWater;

    /**
     * Each slot may be null; writeParcelable writes a null marker and readParcelable returns null
     * for it, so empty slots round-trip as null.
     */
    private TimeSwitcher time1;
    private TimeSwitcher time2;
    private TimeSwitcher time3;
    private TimeSwitcher time4;
    private TimeSwitcher time5;
    private TimeSwitcher time6;

    /**
     * Its setter notifies only on a real change, like model, speed and the other compare-first
     * setters.
     */
    private byte function;
    //0x20工作模式
    //0x21:左1 洗 1：右1 洗 2：左2 洗 3：右2 洗 4：喷淋 5：五倍冲洗6.盘扣冲洗7.保留位8.风扇开左（开机/关机）左洗9.风扇开左（开机/关机）右洗
    private byte runningProgram;
    /**
     * It has accessors but no place in the Parcel layout, so an instance rebuilt from a Parcel
     * holds 0 here.
     */
    private int faultCode;
    private int leftMins;
    private byte runningStatus;
    //0x23清洁液洗
    private int washTime;
    //0x24清水洗
    private int rinseTime;
    //0x25污水洗
    private int loseWaterTime;
    //0x26 0-5 温度
    private int setTemperature;
    /**
     * This is a different field from the byte speed above. It is an int set through setSetSpeed
     * and notified as BR.setSpeed, while speed uses BR.speed.
     */
    private int setSpeed;
    //0x27烘干洗
    private int dryTime;
    //0x28预约洗
    private int oppointmentTime;
    /**
     * Each of these flags is parceled as a 0/1 byte in the same order it is declared, and each
     * setter notifies its BR constant on every call.
     */
    private boolean doorOpen;
    private boolean noCleanser;
    private boolean degerming;
    //0x2B 暂停开
    private boolean isPause;
    private boolean autoAdd;
    private boolean childLockOpen;
    private boolean voiceClose;
    private boolean lightClose;
    //0x2f 故障检测
    private byte troubleCode;
    //0x30 清洁液出液量
    private byte washCloseFlow;
    /**
     * These eight bytes have only plain accessors. They are parceled in declaration order pp, c1,
     * c2, ro, led, wash, yuanTds, chunTds, so reordering the declaration alone does not change the
     * layout, but reordering either Parcel method does.
     */
    private byte pp, c1, c2, ro, led, wash, yuanTds, chunTds;
    //0x33 从电源最后一次通电的总制水量
    private int sumFlow;
    //0x35 瞬时制水流量
    private byte instantFlow;
    /**
     * These three fields are not written to or read from the Parcel, so a rebuilt instance holds
     * false, false and 0 for them.
     */
    private boolean producingWater;//正在制水
    private boolean isProducingWaterAvailable;//正在制水状态可用，其他可用标志有该值控制
    private int stopProduceTimeMinutes;// 开始制水时间，用于制水计时，当暂停制水时保存，然后继续制水和停止制水的时候清0

    /**
     * The TDS getters and setters are plain, with no binding events.
     */
    public byte getYuanTds() {
        return yuanTds;
    }

    public void setYuanTds(byte yuanTds) {
        this.yuanTds = yuanTds;
    }

    public byte getChunTds() {
        return chunTds;
    }

    public void setChunTds(byte chunTds) {
        this.chunTds = chunTds;
    }

    public int getSumFlow() {
        return sumFlow;
    }

    public void setSumFlow(int sumFlow) {
        this.sumFlow = sumFlow;
    }

    /**
     * Bindable: views bound to instantFlow refresh through the BR.instantFlow event raised by its
     * setter.
     */
    @Bindable
    public byte getInstantFlow() {
        return instantFlow;
    }

    /**
     * Notifies on every call, even when the value is unchanged, so each flow report triggers a
     * refresh.
     */
    public void setInstantFlow(byte instantFlow) {
        this.instantFlow = instantFlow;
        notifyPropertyChanged(BR.instantFlow);
    }

    @Bindable
    public byte getWashCloseFlow() {

        return washCloseFlow;
    }

    public void setWashCloseFlow(byte washCloseFlow) {
        this.washCloseFlow = washCloseFlow;
        notifyPropertyChanged(BR.washCloseFlow);
    }

    @Bindable
    public boolean isChildLockOpen() {
        return childLockOpen;
    }

    public void setChildLockOpen(boolean childLockOpen) {
        this.childLockOpen = childLockOpen;
        notifyPropertyChanged(BR.childLockOpen);
    }

    @Bindable
    public boolean isVoiceClose() {
        return voiceClose;
    }

    public void setVoiceClose(boolean voiceClose) {
        this.voiceClose = voiceClose;
        notifyPropertyChanged(BR.voiceClose);

    }

    @Bindable
    public boolean isLightClose() {
        return lightClose;
    }

    public void setLightClose(boolean lightClose) {
        this.lightClose = lightClose;
        notifyPropertyChanged(BR.lightClose);

    }

    /**
     * The field is isPause but the getter is isPause(), so the generated constant is BR.pause,
     * which its setter passes.
     */
    @Bindable
    public boolean isPause() {
        return isPause;
    }

    /**
     * The parameter name differs from the field, which allows the unqualified assignment without
     * this.
     */
    public void setPause(boolean pause) {
        isPause = pause;
        notifyPropertyChanged(BR.pause);

    }

    @Bindable
    public boolean isAutoAdd() {
        return autoAdd;
    }

    public void setAutoAdd(boolean autoAdd) {
        this.autoAdd = autoAdd;
        notifyPropertyChanged(BR.autoAdd);

    }

    /**
     * This and the LED and atomizer accessors below are plain and raise no binding events.
     */
    public boolean isDeviceOpen() {
        return isDeviceOpen;
    }

    public void setDeviceOpen(boolean deviceOpen) {

        isDeviceOpen = deviceOpen;
    }

    public boolean isLedOpen() {
        return isLedOpen;
    }

    public void setLedOpen(boolean ledOpen) {

        isLedOpen = ledOpen;
    }

    public boolean isAtomizOpen() {
        return isAtomizOpen;
    }

    public void setAtomizOpen(boolean atomizOpen) {

        isAtomizOpen = atomizOpen;
    }

    public byte getProblemNum() {
        return problemNum;
    }

    public void setProblemNum(byte problemNum) {
        this.problemNum = problemNum;
    }
    /**
     * Leaves strings, lists and the time slots null and numbers at 0 until setters or a Parcel
     * fill them.
     */
    public SecondaryDevice() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A single shifted or mismatched
     * read (for example readInt where writeByte was used) misaligns every later field.
     */
    protected SecondaryDevice(Parcel in) {
        id = in.readInt();
        macAddress = in.readString();
        deviceName = in.readString();
        deviceImage = in.readString();
        SNcode = in.readString();
        deviceType = in.readString();
        companyCode = in.readString();
        authCode = in.readString();
        this.label = in.readString();
        lastOperation = in.readLong();
        // Booleans travel as bytes; any non-zero byte reads back as true, matching the 1/0 that
        // writeToParcel stores.
        isOnline = in.readByte() != 0;
        isNewAdd = in.readByte() != 0;
        province = in.readString();
        city = in.readString();
        address = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        ip = in.readString();
        // Read as int to match writeInt, even though the field comment lists only small values.
        lockStatus = in.readInt();
        localConnect = in.readByte() != 0;
        interval = in.readInt();
        responsed = in.readByte() != 0;
        url = in.readString();
        currentVersion = in.readString();
        newVersion = in.readString();
        sncode = in.readString();
        // The CREATOR of each element type rebuilds the list; the same type must be used on both
        // sides.
        timeSwitcherList = in.createTypedArrayList(TimeSwitcher.CREATOR);
        countDownList = in.createTypedArrayList(CountDown.CREATOR);
        isCheckBoxChecked = in.readByte() != 0;
        isWaitForSwitch = in.readByte() != 0;
        model = in.readByte();
        speed = in.readByte();
        sound = in.readByte();
        light = in.readByte();
        time = in.readByte();
        filter = in.readByte();
        refine = in.readByte();
        daystyles = in.readByte();
        pm = in.readByte();
        tvoc = in.readByte();
        temp = in.readInt();
        humidity = in.readByte();
        filtertime = in.readInt();
        filtertimer = in.readInt();
        filtertime_3 = in.readInt();
        startuptime = in.readInt();
        monitoring = in.readByte();
        cleansed = in.readInt();
        trouble = in.readByte();
        companyname = in.readString();
        companyuser = in.readString();
        companytype = in.readString();
        devicesize = in.readString();
        hardwareversion = in.readString();
        softwareversion = in.readString();
        produceddate = in.readString();
        ledMode = in.readInt();
        atomizValue = in.readInt();
        isDeviceOpen = in.readByte() != 0;
        isLedOpen = in.readByte() != 0;
        isAtomizOpen = in.readByte() != 0;
        problemNum = in.readByte();
        isNeedWater = in.readByte() != 0;
        // The TimeSwitcher class loader is passed so the framework can locate that class's CREATOR
        // when unmarshalling each slot.
        time1 = in.readParcelable(TimeSwitcher.class.getClassLoader());
        time2 = in.readParcelable(TimeSwitcher.class.getClassLoader());
        time3 = in.readParcelable(TimeSwitcher.class.getClassLoader());
        time4 = in.readParcelable(TimeSwitcher.class.getClassLoader());
        time5 = in.readParcelable(TimeSwitcher.class.getClassLoader());
        time6 = in.readParcelable(TimeSwitcher.class.getClassLoader());
        // Reads the block of washer-style state in the same order as the write block, starting at
        // function and ending at lightClose.
        function = in.readByte();
        runningProgram = in.readByte();
        leftMins = in.readInt();
        runningStatus = in.readByte();
        washTime = in.readInt();
        rinseTime = in.readInt();
        loseWaterTime = in.readInt();
        setTemperature = in.readInt();
        setSpeed = in.readInt();
        dryTime = in.readInt();
        oppointmentTime = in.readInt();
        doorOpen = in.readByte() != 0;
        noCleanser = in.readByte() != 0;
        degerming = in.readByte() != 0;
        isPause = in.readByte() != 0;
        autoAdd = in.readByte() != 0;
        childLockOpen = in.readByte() != 0;
        voiceClose = in.readByte() != 0;
        lightClose = in.readByte() != 0;
        troubleCode = in.readByte();
        washCloseFlow = in.readByte();
        pp = in.readByte();
        c1 = in.readByte();
        c2 = in.readByte();
        ro = in.readByte();
        led = in.readByte();
        wash = in.readByte();
        yuanTds = in.readByte();
        chunTds = in.readByte();
        sumFlow = in.readInt();
        // The last read must match the last write; any new field has to be appended here and in
        // writeToParcel at the same position.
        instantFlow = in.readByte();
    }

    /**
     * The Parcelable contract requires this public static CREATOR field; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<SecondaryDevice> CREATOR = new Creator<SecondaryDevice>() {
        @Override
        public SecondaryDevice createFromParcel(Parcel in) {
            return new SecondaryDevice(in);
        }

        @Override
        public SecondaryDevice[] newArray(int size) {
            return new SecondaryDevice[size];
        }
    };

    @Bindable
    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        notifyPropertyChanged(BR.macAddress);
    }

    @Bindable
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        notifyPropertyChanged(BR.deviceName);
    }

    @Bindable
    public String getDeviceImage() {
        return deviceImage;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
        notifyPropertyChanged(BR.deviceImage);
    }

    /**
     * Bindable under the generated name sNcode, because lowering only the first letter of SNcode
     * gives sNcode.
     */
    @Bindable
    public String getSNcode() {
        return SNcode;
    }

    /**
     * Must pass BR.sNcode to match the getter's generated name; a different constant would leave
     * bound views stale.
     */
    public void setSNcode(String SNcode) {
        this.SNcode = SNcode;
        notifyPropertyChanged(BR.sNcode);
    }

    @Bindable
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        notifyPropertyChanged(BR.deviceType);
    }

    @Bindable
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        notifyPropertyChanged(BR.companyCode);
    }

    @Bindable
    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
        notifyPropertyChanged(BR.authCode);
    }

    @Bindable
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        notifyPropertyChanged(BR.label);

    }

    @Bindable
    public long getLastOperation() {
        return lastOperation;
    }

    public void setLastOperation(long lastOperation) {
        this.lastOperation = lastOperation;
        notifyPropertyChanged(BR.lastOperation);
    }

    /**
     * Bindable as BR.online, derived from isOnline by dropping the is prefix.
     */
    @Bindable
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Notifies only when the value flips. For example, calling setOnline(true) twice from false
     * fires one event, and the second call does nothing.
     */
    public void setOnline(boolean online) {
        if (isOnline != online) {
            isOnline = online;
            notifyPropertyChanged(BR.online);
        }
    }

    @Bindable
    public boolean isNewAdd() {
        return isNewAdd;
    }

    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
        notifyPropertyChanged(BR.newAdd);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    @Bindable
    public boolean isLocalConnect() {
        return localConnect;
    }

    /**
     * Same compare-then-notify rule as setOnline, so redundant connection reports do not refresh
     * views.
     */
    public void setLocalConnect(boolean localConnect) {
        if (this.localConnect != localConnect) {
            this.localConnect = localConnect;
            notifyPropertyChanged(BR.localConnect);
        }
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isResponsed() {
        return responsed;
    }

    public void setResponsed(boolean responsed) {
        this.responsed = responsed;
    }

    @Bindable
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        notifyPropertyChanged(BR.url);
    }

    @Bindable
    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        notifyPropertyChanged(BR.currentVersion);
    }

    @Bindable
    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        notifyPropertyChanged(BR.newVersion);
    }

    public String getSncode() {
        return sncode;
    }

    public void setSncode(String sncode) {
        this.sncode = sncode;
    }

    /**
     * Only replacing the whole list notifies; adding to or removing from the returned list raises
     * no event.
     */
    @Bindable
    public List<TimeSwitcher> getTimeSwitcherList() {
        return timeSwitcherList;
    }

    public void setTimeSwitcherList(List<TimeSwitcher> timeSwitcherList) {
        this.timeSwitcherList = timeSwitcherList;
        notifyPropertyChanged(BR.timeSwitcherList);

    }

    public List<CountDown> getCountDownList() {
        return countDownList;
    }

    public void setCountDownList(List<CountDown> countDownList) {
        this.countDownList = countDownList;
    }

    public boolean isCheckBoxChecked() {
        return isCheckBoxChecked;
    }

    public void setCheckBoxChecked(boolean checkBoxChecked) {
        isCheckBoxChecked = checkBoxChecked;
    }

    public boolean isWaitForSwitch() {
        return isWaitForSwitch;
    }

    public void setWaitForSwitch(boolean waitForSwitch) {
        isWaitForSwitch = waitForSwitch;
    }

    @Bindable
    public byte getModel() {
        return model;
    }

    /**
     * Compares before notifying, so setModel((byte) 2) twice in a row fires one BR.model event.
     * The same rule holds for speed, sound, light and time below.
     */
    public void setModel(byte model) {
        if (this.model != model) {
            this.model = model;
            notifyPropertyChanged(BR.model);
        }
    }

    @Bindable
    public byte getSpeed() {
        return speed;
    }

    public void setSpeed(byte speed) {
        if (this.speed != speed) {
            this.speed = speed;
            notifyPropertyChanged(BR.speed);
        }
    }

    @Bindable
    public byte getSound() {
        return sound;
    }

    public void setSound(byte sound) {
        if (this.sound != sound) {
            this.sound = sound;
            notifyPropertyChanged(BR.sound);
        }
    }

    @Bindable
    public byte getLight() {
        return light;
    }

    public void setLight(byte light) {
        if (this.light != light) {
            this.light = light;
            notifyPropertyChanged(BR.light);
        }
    }

    @Bindable
    public byte getTime() {
        return time;
    }

    public void setTime(byte time) {
        if (this.time != time) {
            this.time = time;
            notifyPropertyChanged(BR.time);
        }
    }

    /**
     * Bindable, but its setter raises no event for it.
     */
    @Bindable
    public byte getFilter() {
        return filter;
    }

    /**
     * Writes the field without notifying, unlike the bindable setters around it, so views bound to
     * filter are not told of the new value.
     */
    public void setFilter(byte filter) {
        this.filter = filter;
    }

    public byte getRefine() {
        return refine;
    }

    public void setRefine(byte refine) {
        this.refine = refine;
    }

    public byte getDaystyles() {
        return daystyles;
    }

    public void setDaystyles(byte daystyles) {
        this.daystyles = daystyles;
    }

    @Bindable
    public byte getPm() {
        return pm;
    }

    /**
     * The pm, tvoc, temp and humidity setters notify on every call, with no equality check.
     */
    public void setPm(byte pm) {
        this.pm = pm;
        notifyPropertyChanged(BR.pm);
    }

    @Bindable
    public byte getTvoc() {
        return tvoc;
    }

    public void setTvoc(byte tvoc) {
        this.tvoc = tvoc;
        notifyPropertyChanged(BR.tvoc);
    }

    @Bindable
    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
        notifyPropertyChanged(BR.temp);
    }

    @Bindable
    public byte getHumidity() {
        return humidity;
    }

    public void setHumidity(byte humidity) {
        this.humidity = humidity;
        notifyPropertyChanged(BR.humidity);
    }

    public int getFiltertime() {
        return filtertime;
    }

    public void setFiltertime(int filtertime) {
        this.filtertime = filtertime;
    }

    public int getFiltertimer() {
        return filtertimer;
    }

    public void setFiltertimer(int filtertimer) {
        this.filtertimer = filtertimer;
    }

    public int getFiltertime_3() {
        return filtertime_3;
    }

    public void setFiltertime_3(int filtertime_3) {
        this.filtertime_3 = filtertime_3;
    }

    public int getStartuptime() {
        return startuptime;
    }

    public void setStartuptime(int startuptime) {
        this.startuptime = startuptime;
    }

    @Bindable
    public byte getMonitoring() {
        return monitoring;
    }

    /**
     * Compares before notifying, like setModel.
     */
    public void setMonitoring(byte monitoring) {
        if (this.monitoring != monitoring) {
            this.monitoring = monitoring;
            notifyPropertyChanged(BR.monitoring);
        }
    }

    @Bindable
    public int getCleansed() {
        return cleansed;
    }

    public void setCleansed(int cleansed) {
        this.cleansed = cleansed;
        notifyPropertyChanged(BR.cleansed);
    }

    public byte getTrouble() {
        return trouble;
    }

    public void setTrouble(byte trouble) {
        this.trouble = trouble;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyuser() {
        return companyuser;
    }

    public void setCompanyuser(String companyuser) {
        this.companyuser = companyuser;
    }

    public String getCompanytype() {
        return companytype;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public String getDevicesize() {
        return devicesize;
    }

    public void setDevicesize(String devicesize) {
        this.devicesize = devicesize;
    }

    public String getHardwareversion() {
        return hardwareversion;
    }

    public void setHardwareversion(String hardwareversion) {
        this.hardwareversion = hardwareversion;
    }

    public String getSoftwareversion() {
        return softwareversion;
    }

    public void setSoftwareversion(String softwareversion) {
        this.softwareversion = softwareversion;
    }

    public String getProduceddate() {
        return produceddate;
    }

    public void setProduceddate(String produceddate) {
        this.produceddate = produceddate;
    }

    public int getLedMode() {
        return ledMode;
    }

    public void setLedMode(int ledMode) {
        this.ledMode = ledMode;
    }

    public int getAtomizValue() {
        return atomizValue;
    }

    public void setAtomizValue(int atomizValue) {
        this.atomizValue = atomizValue;
    }

    public boolean isNeedWater() {
        return isNeedWater;
    }

    public void setNeedWater(boolean needWater) {
        isNeedWater = needWater;
    }

    public byte getC1() {
        return c1;
    }

    public byte getC2() {
        return c2;
    }

    public byte getLed() {
        return led;
    }

    public byte getPp() {
        return pp;
    }

    public byte getRo() {
        return ro;
    }

    public byte getWash() {
        return wash;
    }

    public void setC1(byte c1) {
        this.c1 = c1;
    }

    public void setC2(byte c2) {
        this.c2 = c2;
    }

    public void setLed(byte led) {
        this.led = led;
    }

    public void setPp(byte pp) {
        this.pp = pp;
    }

    public void setRo(byte ro) {
        this.ro = ro;
    }

    public void setWash(byte wash) {
        this.wash = wash;
    }

    public TimeSwitcher getTime1() {
        return time1;
    }

    public void setTime1(TimeSwitcher time1) {
        this.time1 = time1;
    }

    public TimeSwitcher getTime2() {
        return time2;
    }

    public void setTime2(TimeSwitcher time2) {
        this.time2 = time2;
    }

    public TimeSwitcher getTime3() {
        return time3;
    }

    public void setTime3(TimeSwitcher time3) {
        this.time3 = time3;
    }

    public TimeSwitcher getTime4() {
        return time4;
    }

    public void setTime4(TimeSwitcher time4) {
        this.time4 = time4;
    }

    public TimeSwitcher getTime5() {
        return time5;
    }

    public void setTime5(TimeSwitcher time5) {
        this.time5 = time5;
    }

    public TimeSwitcher getTime6() {
        return time6;
    }

    public void setTime6(TimeSwitcher time6) {
        this.time6 = time6;
    }

    @Bindable
    public byte getFunction() {
        return function;
    }

    /**
     * Notifies BR.function only on a real change; equal values are ignored.
     */
    public void setFunction(byte function) {
        if (this.function != function) {
            this.function = function;
            notifyPropertyChanged(BR.function);
        }
    }

    public int getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

    @Bindable
    public byte getRunningProgram() {
        return runningProgram;
    }

    /**
     * Notifies every time, even for the same program code.
     */
    public void setRunningProgram(byte runningProgram) {
        this.runningProgram = runningProgram;
        notifyPropertyChanged(BR.runningProgram);
    }

    @Bindable
    public int getLeftMins() {
        return leftMins;
    }

    public void setLeftMins(int leftMins) {
        this.leftMins = leftMins;
        notifyPropertyChanged(BR.leftMins);
    }

    @Bindable
    public byte getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(byte runningStatus) {
        this.runningStatus = runningStatus;
        notifyPropertyChanged(BR.runningStatus);
    }

    @Bindable
    public int getWashTime() {
        return washTime;
    }

    public void setWashTime(int washTime) {
        this.washTime = washTime;
        notifyPropertyChanged(BR.washTime);
    }

    @Bindable
    public int getRinseTime() {
        return rinseTime;
    }

    public void setRinseTime(int rinseTime) {
        this.rinseTime = rinseTime;
        notifyPropertyChanged(BR.rinseTime);
    }

    @Bindable
    public int getLoseWaterTime() {
        return loseWaterTime;
    }

    public void setLoseWaterTime(int loseWaterTime) {
        this.loseWaterTime = loseWaterTime;
        notifyPropertyChanged(BR.loseWaterTime);
    }

    @Bindable
    public int getSetTemperature() {
        return setTemperature;
    }

    public void setSetTemperature(int setTemperature) {
        this.setTemperature = setTemperature;
        notifyPropertyChanged(BR.setTemperature);
    }

    @Bindable
    public int getSetSpeed() {
        return setSpeed;
    }

    /**
     * The parameter is named speed but it writes the int setSpeed field; the byte speed field is
     * left untouched.
     */
    public void setSetSpeed(int speed) {
        this.setSpeed = speed;
        notifyPropertyChanged(BR.setSpeed);
    }

    @Bindable
    public int getDryTime() {
        return dryTime;
    }

    public void setDryTime(int dryTime) {
        this.dryTime = dryTime;
        notifyPropertyChanged(BR.dryTime);
    }

    @Bindable
    public int getOppointmentTime() {
        return oppointmentTime;
    }

    public void setOppointmentTime(int oppointmentTime) {
        this.oppointmentTime = oppointmentTime;
        notifyPropertyChanged(BR.oppointmentTime);
    }

    @Bindable
    public boolean isDoorOpen() {
        return doorOpen;
    }

    public void setDoorOpen(boolean doorOpen) {
        this.doorOpen = doorOpen;
        notifyPropertyChanged(BR.doorOpen);
    }

    @Bindable
    public boolean isNoCleanser() {
        return noCleanser;
    }

    public void setNoCleanser(boolean noCleanser) {
        this.noCleanser = noCleanser;
        notifyPropertyChanged(BR.noCleanser);
    }

    @Bindable
    public boolean isDegerming() {
        return degerming;
    }

    public void setDegerming(boolean degerming) {
        this.degerming = degerming;
        notifyPropertyChanged(BR.degerming);
    }

    @Bindable
    public byte getTroubleCode() {
        return troubleCode;
    }

    public void setTroubleCode(byte troubleCode) {
        this.troubleCode = troubleCode;
        notifyPropertyChanged(BR.troubleCode);
    }

    /**
     * These water-production accessors raise no binding events, and their values are not parceled.
     */
    public boolean isProducingWater() {
        return producingWater;
    }

    public void setProducingWater(boolean producingWater) {
        this.producingWater = producingWater;
    }

    public boolean isProducingWaterAvailable() {
        return isProducingWaterAvailable;
    }

    public void setProducingWaterAvailable(boolean producingWaterAvailable) {
        this.isProducingWaterAvailable = producingWaterAvailable;
    }

    public int getStopProduceTimeMinutes() {
        return stopProduceTimeMinutes;
    }

    public void setStopProduceTimeMinutes(int stopProduceTimeMinutes) {
        this.stopProduceTimeMinutes = stopProduceTimeMinutes;
    }

    /**
     * Returning 0 declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the binary layout the Parcel constructor reads back. Any field
     * added, removed or retyped must change both methods in step, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(macAddress);
        dest.writeString(deviceName);
        dest.writeString(deviceImage);
        dest.writeString(SNcode);
        dest.writeString(deviceType);
        dest.writeString(companyCode);
        dest.writeString(authCode);
        dest.writeString(label);
        dest.writeLong(lastOperation);
        // Each parceled boolean is stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isNewAdd ? 1 : 0));
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(ip);
        dest.writeInt(lockStatus);
        dest.writeByte((byte) (localConnect ? 1 : 0));
        dest.writeInt(interval);
        dest.writeByte((byte) (responsed ? 1 : 0));
        dest.writeString(url);
        dest.writeString(currentVersion);
        dest.writeString(newVersion);
        dest.writeString(sncode);
        // writeTypedList writes a length and then each element through its own writeToParcel,
        // which the reader's createTypedArrayList expects.
        dest.writeTypedList(timeSwitcherList);
        dest.writeTypedList(countDownList);
        dest.writeByte((byte) (isCheckBoxChecked ? 1 : 0));
        dest.writeByte((byte) (isWaitForSwitch ? 1 : 0));
        dest.writeByte(model);
        dest.writeByte(speed);
        dest.writeByte(sound);
        dest.writeByte(light);
        dest.writeByte(time);
        dest.writeByte(filter);
        dest.writeByte(refine);
        dest.writeByte(daystyles);
        dest.writeByte(pm);
        dest.writeByte(tvoc);
        dest.writeInt(temp);
        dest.writeByte(humidity);
        dest.writeInt(filtertime);
        dest.writeInt(filtertimer);
        dest.writeInt(filtertime_3);
        dest.writeInt(startuptime);
        dest.writeByte(monitoring);
        dest.writeInt(cleansed);
        dest.writeByte(trouble);
        dest.writeString(companyname);
        dest.writeString(companyuser);
        dest.writeString(companytype);
        dest.writeString(devicesize);
        dest.writeString(hardwareversion);
        dest.writeString(softwareversion);
        dest.writeString(produceddate);
        dest.writeInt(ledMode);
        dest.writeInt(atomizValue);
        dest.writeByte((byte) (isDeviceOpen ? 1 : 0));
        dest.writeByte((byte) (isLedOpen ? 1 : 0));
        dest.writeByte((byte) (isAtomizOpen ? 1 : 0));
        dest.writeByte(problemNum);
        dest.writeByte((byte) (isNeedWater ? 1 : 0));
        // Each of the six slots is written with the caller's flags; a null slot is written as a
        // null marker and read back as null.
        dest.writeParcelable(time1, flags);
        dest.writeParcelable(time2, flags);
        dest.writeParcelable(time3, flags);
        dest.writeParcelable(time4, flags);
        dest.writeParcelable(time5, flags);
        dest.writeParcelable(time6, flags);
        dest.writeByte(function);
        dest.writeByte(runningProgram);
        dest.writeInt(leftMins);
        dest.writeByte(runningStatus);
        dest.writeInt(washTime);
        dest.writeInt(rinseTime);
        dest.writeInt(loseWaterTime);
        dest.writeInt(setTemperature);
        dest.writeInt(setSpeed);
        dest.writeInt(dryTime);
        dest.writeInt(oppointmentTime);
        dest.writeByte((byte) (doorOpen ? 1 : 0));
        dest.writeByte((byte) (noCleanser ? 1 : 0));
        dest.writeByte((byte) (degerming ? 1 : 0));
        dest.writeByte((byte) (isPause ? 1 : 0));
        dest.writeByte((byte) (autoAdd ? 1 : 0));
        dest.writeByte((byte) (childLockOpen ? 1 : 0));
        dest.writeByte((byte) (voiceClose ? 1 : 0));
        dest.writeByte((byte) (lightClose ? 1 : 0));
        dest.writeByte(troubleCode);
        dest.writeByte(washCloseFlow);
        dest.writeByte(pp);
        dest.writeByte(c1);
        dest.writeByte(c2);
        dest.writeByte(ro);
        dest.writeByte(led);
        dest.writeByte(wash);
        dest.writeByte(yuanTds);
        dest.writeByte(chunTds);
        dest.writeInt(sumFlow);
        // This is the final field of the layout and pairs with the final readByte in the Parcel
        // constructor.
        dest.writeByte(instantFlow);
    }
}
