/*
 * Lets the user rename a device, choose its province and city from a region list, and accept a
 * firmware upgrade. initViews binds the views, starts a RegionTask thread whose address list comes
 * back through the handler as message 6, looks up the device from the "mac" intent extra and then
 * registers a property callback on it. When that callback finds a newer version, it opens the
 * upgrade dialog, which sends the upgrade request to the bound service. onResume fetches firmware
 * info and stores the reported version on the device. The confirm button posts the edited fields
 * to the server and copies them onto the device when the server reports success.
 */
package com.pelralia.jinyu.activity.device.aircleaner;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.aircleaner.adapter.RoomGridAdapter;
import com.pelralia.jinyu.activity.device.aircleaner.task.RegionTask;
import com.pelralia.jinyu.bean.DeviceAddress;
import com.pelralia.jinyu.bean.FirmwareBean;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.ToastUtils;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceSetting extends BaseActivity implements View.OnClickListener {
    /**
     * deviceName is captured each time confirm is pressed, and message 4 reuses it. label starts
     * empty, is replaced by the string carried in message 2, and is sent with the update request.
     */
    private String deviceName, label = "";
    private ImageView backButton;//后退按钮
    private TextView titleView;//标题栏
    private TextView versionView;//固件版本号
    private Button confirmButton;//确定(保存)按钮
    private GridView gridView;
    private EditText deviceNameEdit;//获取修改后的设备名称
    private RoomGridAdapter gridAdapter;//gridview控件适配器
    private TextView provinceView, cityView;
    private LocationPrefs locationPrefs;
    private SecondaryDevice device;
    private Observable.OnPropertyChangedCallback propertyCallback;
    /**
     * A flat region list filled by message 6, and null until it arrives. A child entry points to
     * its parent when its pId equals the parent's aId, and provinces are the entries whose pId is
     * "10".
     */
    private List<DeviceAddress> addresses;//所有省份和城市

    /**
     * Finds every entry whose name equals provinceName, then collects the names of all entries
     * whose pId equals that entry's aId, in list order. For example, a province with aId "21"
     * yields every entry with pId "21". An empty name or an empty list gives an empty result. Both
     * callers check addresses for null before calling.
     */
    private List<String> getChildCityNames(String provinceName) {
        List<String> cityNameList = new ArrayList<>();
        if (!TextUtils.isEmpty(provinceName) && addresses.size() > 0) {
            for (DeviceAddress deviceAddress : addresses) {
                if (deviceAddress.getName().equals(provinceName)) {
                    String parentId = deviceAddress.getaId();
                    for (DeviceAddress childAddress : addresses) {
                        if (childAddress.getpId().equals(parentId)) {
                            cityNameList.add(childAddress.getName());
                        }
                    }
                }
            }
        }
        return cityNameList;
    }

    /**
     * Must run before anything touches a view field, so initViews calls it first.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_msglist_back);
        titleView = (TextView) findViewById(R.id.tv_msglist_title);
        versionView = (TextView) findViewById(R.id.tv_version);
        deviceNameEdit = (EditText) findViewById(R.id.et_device_name);
        confirmButton = (Button) findViewById(R.id.bt_deviceset_comfire);
        gridView = (GridView) findViewById(R.id.gv_device_image);
        provinceView = (TextView) findViewById(R.id.tv_pro);
        cityView = (TextView) findViewById(R.id.tv_city);
        locationPrefs = new LocationPrefs(this);
    }

    /**
     * Needs device to be non-null, so it is called only right after getDevice. The work is posted
     * through runOnUiThread so that views and the dialog are handled on the UI thread whatever
     * thread reports the change.
     */
    private void observeDevice() {
        device.addOnPropertyChangedCallback(propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // These four properties all lead to the same version check, and every
                        // other one is ignored.
                        switch (i) {
                            case BR.currentVersion:
                            case BR.localConnect:
                            case BR.newVersion:
                            case BR.online:
                                // Skips the dialog while the activity is finishing.
                                if (!isFinishing()) {
                                    // Both versions must be non-empty, the new one must sort after
                                    // the current one, and the current one must sort after "1.4".
                                    // All comparisons use CommonUtils.compareVersions. For example,
                                    // current "1.5" and new "1.6" open the dialog, but current "1.3"
                                    // does not.
                                    if (!TextUtils.isEmpty(device.getCurrentVersion())
                                            && !TextUtils.isEmpty(device.getNewVersion())&& CommonUtils.compareVersions(device.getNewVersion(), device.getCurrentVersion()) > 0) {
                                        if (CommonUtils.compareVersions(device.getCurrentVersion(), "1.4") > 0) {
                                            showUpgradeDialog();
                                        }
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        });

    }

    //修改设备信息的请求
    private void saveDeviceInfo() {
        // Values are trimmed, so a name made only of spaces counts as empty and stops at the toast
        // below.
        deviceName = deviceNameEdit.getText().toString().trim();
        final String cityName = cityView.getText().toString().trim();
        final String provinceName = provinceView.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.showToast(DeviceSetting.this, getResources().getString(R.string.tip_non_devicename));
        } else {
            // TextUtils.isEmpty is also true for null, so a null label is sent as "".
            if (TextUtils.isEmpty(label)) {
                label = "";
            }
            Map<String, String> map = new HashMap<>();
            map.put("accessKey", "YOUR_ACCESS_KEY");
            map.put("macAddress", device.getMacAddress());
            map.put("deviceName", deviceName);
            map.put("province", provinceName);
            map.put("city", cityName);
            map.put("label", label);
            map.put("token", UserPrefs.getToken());
            // Runs after every parameter has been put into the map, so a parameter added after
            // this call would not go through that step.
            SignUtil.addSignature(map);
            // The request runs on the IO scheduler and its result is delivered on the main thread.
            // The ProgressSubscriber is given this activity.
            ApiClient.getInstance().apiService.saveDeviceLabel(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<>(new ResultCallback<HttpResult<String>>() {
                        @Override
                        public void onResult(HttpResult<String> httpResult) {
                            // On success the device takes the new values and the page closes. On
                            // failure the server's message is shown and the user's edits stay on
                            // screen.
                            if (httpResult.isSuccess()) {

                                device.setDeviceName(deviceName);
                                device.setProvince(provinceName);
                                device.setCity(cityName);
                                device.setLabel(label);
                                ToastHelper.showShort(DeviceSetting.this, "修改成功");
                                finish();
                            } else {
                                ToastHelper.showShort(DeviceSetting.this, httpResult.getMsg());
                            }
                        }
                    }, DeviceSetting.this));

        }
    }

    /**
     * Builds a centred dialog from the pop_loginout layout with a new title. Confirm sends message
     * 4104 with the device MAC to the service and then cancels the dialog, and cancel only
     * dismisses it.
     */
    private void showUpgradeDialog() {
        final Dialog dialog = new Dialog(DeviceSetting.this, R.style.Translucent_NoTitle);
        dialog.setContentView(R.layout.pop_loginout);
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(getResources().getString(R.string.up_device));
        TextView comfireView = (TextView) dialog.findViewById(R.id.tv_out_comfire);
        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_out_cancel);
        comfireView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // serviceMessenger comes from BaseActivity. A RemoteException is only printed,
                    // and the dialog still closes.
                    serviceMessenger.send(Message.obtain(null, 4104, device.getMacAddress()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when device is null. Otherwise it asks the server for firmware info by device
     * type and company code, and on success stores the version and URL on the device. Failed
     * results are ignored without a message.
     */
    private void fetchFirmwareInfo() {
        if (device != null) {
            Map<String, String> map = new HashMap<>();
            map.put("accessKey", "YOUR_ACCESS_KEY");
            map.put("deviceType", device.getDeviceType());
            map.put("companyCode", device.getCompanyCode());
            map.put("token", UserPrefs.getToken());
            SignUtil.addSignature(map);
            ApiClient.getInstance().apiService.getFirmwareVersion(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<>(new ResultCallback<HttpResult<FirmwareBean>>() {
                        @Override
                        public void onResult(HttpResult<FirmwareBean> httpResult) {
                            if (httpResult.isSuccess()) {
                                FirmwareBean bean = httpResult.getData();
                                // This is the value the property callback compares with the
                                // current version.
                                device.setNewVersion(bean.getVersion());
                                device.setUrl(bean.getUrl());
                            }
                        }
                    }, DeviceSetting.this));
        }
    }

    /**
     * The only exit path, used by the back button, the back key and message 4.
     */
    private void closePage() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The order is required: views are bound before the title is set, and the device must be found
     * before the callback, the fields and the adapter use it.
     */
    @Override
    protected void initViews() {
        bindViews();
        titleView.setText(getResources().getString(R.string.device_setting_serise));
        // The task runs on its own thread and reports through handler. The result is handled as
        // message 6.
        RegionTask task = new RegionTask(DeviceSetting.this, handler);
        new Thread(task).start();
        Intent intent = getIntent();
        if (null != intent) {
            String mac = intent.getStringExtra("mac");
            device = DeviceManager.getInstance().getDevice(mac);
            observeDevice();
        }
        // The current version line is filled in only when the device already has a name.
        if (!TextUtils.isEmpty(device.getDeviceName())) {
            deviceNameEdit.setText(device.getDeviceName());
            String version = getResources().getString(R.string.crruent_version);
            versionView.setText(version + device.getCurrentVersion());

        }
        //设置焦点在最后
        Editable text = deviceNameEdit.getText();
        // Moves the cursor to the end of the prefilled name.
        Selection.setSelection(text, text.length());

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The adapter receives the same handler and device as this activity.
        gridAdapter = new RoomGridAdapter(this, handler, device);
        gridView.setAdapter(gridAdapter);
        // Empty values and the literal string "null" are skipped, so the layout's default text
        // stays in place.
        if (!TextUtils.isEmpty(device.getProvince()) && !"null".equals(device.getProvince())) {
            provinceView.setText(device.getProvince());
        }
        if (!TextUtils.isEmpty(device.getCity()) && !"null".equals(device.getCity())) {
            cityView.setText(device.getCity());
        }
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);

    }

    /**
     * Once the device reports a current version, message 4103 with its MAC is sent to the service.
     * A RemoteException is only printed.
     */
    @Override
    protected void onServiceMessage(Message msg) {
        super.onServiceMessage(msg);
        if (device != null && !TextUtils.isEmpty(device.getCurrentVersion())) {
            try {
                serviceMessenger.send(Message.obtain(null, 4103, device.getMacAddress()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes: 3 shows a network error toast. 2 stores the label for the next save. 4 applies the
     * edits locally, saves the device and closes the page. 5 shows the string it carries. 6
     * delivers the region list.
     */
    @Override
    protected void handleServiceMessage(Message msg) {
        super.handleServiceMessage(msg);
        switch (msg.what) {
            case 3:
                Toast.makeText(DeviceSetting.this, "网络错误", Toast.LENGTH_LONG).show();
                break;
            case 2:
                label = (String) msg.obj;
                break;
            case 4: {
                String cityName = cityView.getText().toString().trim();
                String provinceName = provinceView.getText().toString().trim();
                // Uses the province and city shown on screen and the name captured at the last
                // confirm, then hands the device to DeviceManager.addDeviceSilently.
                device.setLabel(label);
                device.setDeviceName(deviceName);
                device.setProvince(provinceName);
                device.setCity(cityName);
                DeviceManager.getInstance().addDeviceSilently(device);
                ToastUtils.showToast(this, getResources().getString(R.string.update_success));
                closePage();
            }
            break;
            case 5:
                Toast.makeText(DeviceSetting.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 6:
                addresses = (List<DeviceAddress>) msg.obj;
                // An empty list starts the task again, and this repeats for every empty result
                // with no limit.
                if (addresses.size() == 0) {
                    RegionTask task = new RegionTask(DeviceSetting.this, handler);
                    new Thread(task).start();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msglist_back:
                closePage();
                break;
            case R.id.bt_deviceset_comfire:
                saveDeviceInfo();
                break;
            // The menu lists the entries whose pId is "10". Without a loaded list only a toast is
            // shown.
            case R.id.tv_pro:
                final List<String> provinces = new ArrayList<>();
                if (addresses != null && addresses.size() != 0) {
                    if (addresses.size() > 0) {
                        for (DeviceAddress deviceAddress : addresses) {
                            String parentId = deviceAddress.getpId();
                            if (parentId.equals("10")) {
                                provinces.add(deviceAddress.getName());
                            }
                        }
                        final PopMenu popMenu = new PopMenu(DeviceSetting.this);
                        popMenu.addItems(provinces);
                        popMenu.showAsDropDown(v);
                        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a province also sets the city field to that province's
                                // first child city.
                                String provinceName = provinces.get(position);
                                // An item with an empty name leaves the menu open and changes
                                // nothing.
                                if (provinceName.length() != 0) {
                                    provinceView.setText(provinceName);
                                    List<String> citys = getChildCityNames(provinceName);
                                    cityView.setText(citys.isEmpty() ? "" : citys.get(0));
                                    popMenu.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(DeviceSetting.this, getResources().getString(R.string.tip_non_province));
                }
                break;
            // Offers the children of the province currently shown. If it has none, nothing opens
            // and no toast appears; the toast is only for a missing region list.
            case R.id.tv_city:
                String provinceName = provinceView.getText().toString().trim();
                if (addresses != null && addresses.size() != 0) {
                    final List<String> citys = getChildCityNames(provinceName);
                    if (citys.size() > 0) {
                        final PopMenu popMenu = new PopMenu(DeviceSetting.this);
                        popMenu.addItems(citys);
                        popMenu.showAsDropDown(v);
                        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                cityView.setText(citys.get(position));
                                popMenu.dismiss();
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(DeviceSetting.this, getResources().getString(R.string.tip_non_city));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (device != null && propertyCallback != null) {
            device.removeOnPropertyChangedCallback(propertyCallback);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through closePage and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Firmware info is refreshed every time the page comes back to the front.
        fetchFirmwareInfo();
    }
}
