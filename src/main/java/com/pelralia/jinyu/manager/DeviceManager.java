/*
 * Keeps the app's secondary devices in one ObservableArrayList, so data-bound lists are told of
 * every add, replace, remove and clear. Devices are matched by MAC address, ignoring case. The add
 * and update methods hold a private lock around their check-then-modify step, and lookups walk an
 * array snapshot of the list. addDevice also uploads a device flagged as newly added to the server
 * with a signed parameter map; the request runs on an IO thread and its result is handled on the
 * main thread.
 */
package com.pelralia.jinyu.manager;

import android.databinding.ObservableArrayList;

import com.pelralia.jinyu.MyApplication;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有的设备管理
 */
public class DeviceManager {

    /**
     * Created lazily by getInstance and shared. The constructor is public, so other instances with
     * their own lists can also exist.
     */
    private static DeviceManager instance;
    //数据集增删改
    private ObservableArrayList<SecondaryDevice> devices;
    /**
     * Held by addDevice, addDeviceSilently and updateDevice. clearDevices, removeDevice and
     * setAllOffline do not take it.
     */
    private final Object lock = new Object();

    public DeviceManager(){
        devices = new ObservableArrayList<>();
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void clearDevices() {
        devices.clear();
    }

    /**
     * Skips a device whose MAC, ignoring case, is already listed, so the first one added stays and
     * no upload happens for the duplicate. A new device is appended and, if isNewAdd is true,
     * uploaded. The upload only starts an asynchronous request, so the lock is not held while the
     * network call runs.
     */
    public void addDevice(SecondaryDevice device) {
        synchronized(lock) {
            SecondaryDevice dev = getDevice(device.getMacAddress());
            if(dev == null) {
                devices.add(device);
                if (device.isNewAdd()) {
                    uploadDevice(device);
                }
            }
        }
    }

    /**
     * Uses the same duplicate check as addDevice but never uploads, whatever isNewAdd returns.
     */
    public void addDeviceSilently(SecondaryDevice device) {
        synchronized(lock) {
            SecondaryDevice dev = getDevice(device.getMacAddress());
            if(dev == null) {
                devices.add(device);
            }
        }
    }

    /**
     * Returns the first device whose MAC equals mac ignoring case, or null if none does. mac must
     * not be null, because equalsIgnoreCase is called on it. Iterating a toArray snapshot means a
     * change to the list during the search does not break the loop.
     */
    public SecondaryDevice getDevice(String mac) {
        if(devices != null) {
            for(SecondaryDevice device : devices.toArray(new SecondaryDevice[0])) {
                if(mac.equalsIgnoreCase(device.getMacAddress())) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Marks every listed device offline in place. This changes the device objects and not the
     * list, so it fires no list callbacks.
     */
    public void setAllOffline() {
        if(devices != null) {
            for(SecondaryDevice device : devices.toArray(new SecondaryDevice[0])) {
                if(device != null) {
                    device.setOnline(false);
                }
            }
        }
    }

    /**
     * Puts the device in place of the listed one with the same MAC (ignoring case), so list
     * callbacks hear of the change; a device not yet listed is added without upload.
     */
    public void updateDevice(SecondaryDevice device) {
        synchronized(lock) {
            for (int i = 0; i < devices.size(); i++) {
                if (device.getMacAddress().equalsIgnoreCase(devices.get(i).getMacAddress())) {
                    devices.set(i, device);
                    return;
                }
            }
            devices.add(device);
        }
    }

    /**
     * Returns false only for a null device or an empty list. Otherwise it returns true whether or
     * not the device was present, and presence is decided by SecondaryDevice.equals rather than by
     * MAC.
     */
    public boolean removeDevice(SecondaryDevice device){
        if (devices==null || devices.isEmpty() || device==null) {
            return false;
        }
        if(devices.contains(device)){
            devices.remove(device);
        }
        return true;
    }

    /**
     * Returns the live list itself, so changes made through it bypass both the lock and the MAC
     * duplicate check.
     */
    public ObservableArrayList<SecondaryDevice> getDevices() {
        return devices;
    }

    /**
     * Builds the addDevice request from the device, the saved location and the user token. SNcode
     * and label are sent empty, and lastOperation is the current time in milliseconds as a string.
     */
    private void uploadDevice(SecondaryDevice device){
        LocationPrefs locationPrefs=new LocationPrefs(MyApplication.getInstance().getApplicationContext());
        Map<String,String> map=new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("macAddress",device.getMacAddress());
        map.put("SNcode", "");
        map.put("deviceName", device.getDeviceName());
        map.put("deviceType", device.getDeviceType());
        map.put("companyCode",device.getCompanyCode());
        map.put("longitude", locationPrefs.getLongitude());
        map.put("latitude", locationPrefs.getLatitude());
        map.put("province", device.getProvince());
        map.put("city", device.getCity());
        map.put("label", "");
        map.put("lastOperation", ""+System.currentTimeMillis());
        map.put("authCode", device.getAuthCode());
        map.put("token", UserPrefs.getToken());
        SignUtil.addSignature(map);

        // The call runs on an IO thread and its callbacks run on the main thread, where the toasts
        // below are shown. The subscription is not stored anywhere.
        ApiClient.getInstance().apiService.addDevice(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<HttpResult<SecondaryDevice>>() {
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onNext(HttpResult<SecondaryDevice> result) {
                        // A failure reported by the server shows the server's message as a toast;
                        // a success is only logged.
                        if (result.isSuccess()) {
                            LogUtil.debug("DeviceHolder","upload device success");
                        } else {
                            ToastHelper.showShort(MyApplication.getInstance().getApplicationContext(), result.getMsg());
                        }
                    }
                    // A request error is logged and shown as a short toast.
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.debug("DeviceHolder","upload device failed: " + throwable);
                        ToastHelper.showShort(MyApplication.getInstance().getApplicationContext(), "网络错误");
                    }
                });
    }

}
