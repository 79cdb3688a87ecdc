/*
 * Lets the user edit a device's detail address and save it to the server. initViews reads the mac
 * extra, prefills the field from the device cached in DeviceManager and installs a watcher that
 * strips spaces. Tapping save runs submitAddress, which sends the address with province, city and
 * coordinates from LocationPrefs plus the user token. On success it writes the same values back
 * into the cached device and closes. initViews must run before any click, since submitAddress
 * relies on the locationPrefs instance it creates.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class ModifyDeviceDetailAdressActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.device_address_et)
    EditText deviceAddressEt;
    /**
     * Replaced by the mac extra in initViews, which is null when the launching intent carries no
     * such extra.
     */
    private String macAddress = "";
    private LocationPrefs locationPrefs;

    /*提交地址*/
    private void submitAddress() {
        String address = deviceAddressEt.getText().toString();
        // Spaces cannot survive the watcher, so input made only of spaces is already empty here
        // and takes this branch.
        if (TextUtils.isEmpty(address)) {
            ToastHelper.showShort(this, "详细地址为空");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("accessKey", "YOUR_ACCESS_KEY");
            map.put("macAddress", macAddress);
            map.put("address", address);
            map.put("province", locationPrefs.getProvince());
            map.put("city", locationPrefs.getCity());
            map.put("longitude", locationPrefs.getLongitude());
            map.put("latitude", locationPrefs.getLatitude());
            map.put("token", UserPrefs.getToken());
            // Called after every parameter is in the map, so the signature step sees the complete
            // request.
            SignUtil.addSignature(map);

            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where onResult shows toasts and finishes the activity.
            ApiClient.getInstance().apiService.saveDeviceAddress(map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<String>>() {
                        @Override
                        public void onResult(HttpResult<String> result) {
                            if (result.isSuccess()) {
                                ToastHelper.showShort(ModifyDeviceDetailAdressActivity.this, "保存成功");
                                // Updates the in-memory device so screens reading DeviceManager
                                // show the new address without refetching. A missing device only
                                // skips this step, and the screen still closes.
                                SecondaryDevice device = DeviceManager.getInstance().getDevice(macAddress);
                                if (device != null) {
                                    device.setProvince(locationPrefs.getProvince());
                                    device.setCity(locationPrefs.getCity());
                                    device.setAddress(address);
                                }
                                finish();
                            } else {
                                ToastHelper.showShort(ModifyDeviceDetailAdressActivity.this, result.getMsg());
                            }
                        }
                    }, this));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                submitAddress();
                break;
            case R.id.clear_iv:   //清空文本内容
                deviceAddressEt.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_device_detail_adress;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("详细地址");
        macAddress = getIntent().getStringExtra("mac");
        locationPrefs = new LocationPrefs(this);
        // Strips every space as it is typed or pasted, e.g. "12 Main St" becomes "12MainSt".
        // Replacing the editable fires afterTextChanged again, but the second pass finds no space,
        // the lengths match, and the recursion stops.
        deviceAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                String str = editable.replace(" ", "");//去掉空格
                if (str.length() != s.length()) {
                    s.replace(0, s.length(), str);
                }
            }
        });

        SecondaryDevice device = DeviceManager.getInstance().getDevice(macAddress);
        if (device != null) {
            if (!TextUtils.isEmpty(device.getAddress())) {
                deviceAddressEt.setText(device.getAddress());
                // Moves the cursor to the end of the prefilled text. The field stays empty when
                // the cached address is null or empty.
                deviceAddressEt.setSelection(deviceAddressEt.length());
            }
        }
    }
}
