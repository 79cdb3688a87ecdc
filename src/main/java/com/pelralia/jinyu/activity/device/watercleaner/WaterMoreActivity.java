/*
 * Shows the more-options screen for one device found by MAC address. initViews reads the "mac"
 * extra and resolves the device through DeviceManager. onResume shows the device name again on
 * each return. Each row click opens a sub-screen that receives the same MAC, or a help web page.
 * The @BindView fields must already be bound when initViews and onResume run.
 */
package com.pelralia.jinyu.activity.device.watercleaner;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.ModifyDeviceAddressActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.ModifyDeviceNameActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.WifiUpgradeActivity;
import com.pelralia.jinyu.activity.webview.VisitWebsiteActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;

public class WaterMoreActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_device_name)
    RelativeLayout rlDeviceName;
    @BindView(R.id.tv_device_address)
    TextView tvDeviceAddress;
    @BindView(R.id.rl_device_address)
    RelativeLayout rlDeviceAddress;
    @BindView(R.id.rl_wifi_update)
    RelativeLayout rlWifiUpdate;
    @BindView(R.id.rl_use_help)
    RelativeLayout rlUseHelp;

    /**
     * Set once in initViews, then used by onResume and startActivityWithMac, which both assume it
     * was found.
     */
    private SecondaryDevice device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_more;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText(R.string.more);
        // The launching screen must put the device's MAC under this same "mac" key.
        String mac = getIntent().getStringExtra("mac");
        device = DeviceManager.getInstance().getDevice(mac);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is read on every resume, not once in initViews, so the label shows the device
        // object's current name when a sub-screen closes.
        tvDeviceName.setText(device.getDeviceName());
        // TextUtils.isEmpty is true for both null and "", so a null address is stored back as an
        // empty string.
        if (TextUtils.isEmpty(device.getAddress())) {
            device.setAddress("");
        }
        tvDeviceAddress.setText(device.getAddress());
    }

    /**
     * The ids listed here must match the case labels below; the generated binding attaches
     * listeners to exactly these five views.
     */
    @OnClick({R.id.iv_back, R.id.rl_device_name, R.id.rl_device_address, R.id.rl_wifi_update, R.id.rl_use_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_device_name:
                startActivityWithMac(ModifyDeviceNameActivity.class);
                break;

            case R.id.rl_device_address:
                startActivityWithMac(ModifyDeviceAddressActivity.class);
                break;

            case R.id.rl_wifi_update:
                startActivityWithMac(WifiUpgradeActivity.class);
                break;
            case R.id.rl_use_help:
                Intent intentWeb = new Intent(this, VisitWebsiteActivity.class);
                intentWeb.putExtra("title", "使用帮助");
                // The help page is opened through VisitWebsiteActivity with a title and a fixed
                // URL, not with the device's MAC.
                intentWeb.putExtra("url",
                        "https://appliance.example/api/product/instruction/water?accessKey=YOUR_ACCESS_KEY");
                startActivity(intentWeb);
                break;

            default:
                break;
        }
    }

    /**
     * Forwards the resolved device's own MAC, so each target screen looks up the same device under
     * the same "mac" key.
     */
    private void startActivityWithMac(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("mac", device.getMacAddress());
        startActivity(intent);
    }
}
