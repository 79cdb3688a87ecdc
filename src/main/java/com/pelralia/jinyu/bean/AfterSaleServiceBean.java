/*
 * Carries one after-sale repair request between Android components as a Parcelable record of the
 * applicant, the device, the fault, the repair staff's reply, the request images, and a later
 * rating and review. Instances come from the Parcel constructor through CREATOR, and writeToParcel
 * writes the fields back in exactly the order that constructor reads them. The class extends
 * BaseObservable, but only the state property is wired for data binding: getState is marked
 * bindable and setState sends a change notice, while every other setter just stores its value.
 */
package com.pelralia.jinyu.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

public class AfterSaleServiceBean extends BaseObservable implements Parcelable {
    private String id;//ID
    private String name;//申请人name
    private String phone;//报修电话
    private int state; //申请状态
    private String address;//详细地址
    private long time;//提交报修时间
    private String fault;//故障描述
    private String mac;//对应申请人的设备mac
    private String devicename;//指定设备名字
    private String repairman;//维修人员name
    private String description;//维修人员说明
    private String [] images;//申请图片名字
    private String deviceType;
    private int rating;//评分等级
    private long operation;
    private String province;
    private String city;
    private String content;
    private String[] imageName;//评论时图片名

    /**
     * Reads fields strictly in the order writeToParcel writes them: strings id, name and phone,
     * then the int state, and so on through imageName. If a field is added, removed or moved on
     * only one side, every later read shifts and yields garbled values without any error. This is
     * the only constructor the class declares.
     */
    protected AfterSaleServiceBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        state = in.readInt();
        address = in.readString();
        time = in.readLong();
        fault = in.readString();
        mac = in.readString();
        devicename = in.readString();
        repairman = in.readString();
        description = in.readString();
        // createStringArray returns null when a null array was written, so images and imageName
        // can be null after unparceling rather than empty.
        images = in.createStringArray();
        deviceType = in.readString();
        rating = in.readInt();
        operation = in.readLong();
        province = in.readString();
        city = in.readString();
        content = in.readString();
        imageName = in.createStringArray();
    }

    /**
     * Returns 0 because the record holds only strings, numbers and string arrays, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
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

    public String[] getImageName() {
        return imageName;
    }

    public String[] getImages() {
        return images;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public long getOperation() {
        return operation;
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

    public String getRepairman() {
        return repairman;
    }

    /**
     * Marked bindable so the data-binding compiler generates a property id for state, and layouts
     * bound to it refresh when setState notifies.
     */
    @Bindable
    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setImageName(String[] imageName) {
        this.imageName = imageName;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperation(long operation) {
        this.operation = operation;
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

    public void setRepairman(String repairman) {
        this.repairman = repairman;
    }

    public void setState(int state) {
        this.state = state;
        // Sends a change notice for binding property id 52 so observers re-read bound values. This
        // is the only setter here that notifies, so changing any other field leaves bound views as
        // they were.
        notifyPropertyChanged(52);
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeInt(state);
        dest.writeString(address);
        dest.writeLong(time);
        dest.writeString(fault);
        dest.writeString(mac);
        dest.writeString(devicename);
        dest.writeString(repairman);
        dest.writeString(description);
        dest.writeStringArray(images);
        dest.writeString(deviceType);
        dest.writeInt(rating);
        dest.writeLong(operation);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(content);
        dest.writeStringArray(imageName);
    }


    /**
     * Android's parcel machinery uses this public static field to rebuild instances. newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Creator<AfterSaleServiceBean> CREATOR = new Creator<AfterSaleServiceBean>() {
        @Override
        public AfterSaleServiceBean createFromParcel(Parcel in) {
            return new AfterSaleServiceBean(in);
        }

        @Override
        public AfterSaleServiceBean[] newArray(int size) {
            return new AfterSaleServiceBean[size];
        }
    };

}
