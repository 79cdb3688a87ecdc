/*
 * Shows the device's settings page. The name, address, laundry expert, Wi-Fi upgrade and help
 * entries open other screens with the mac extra. The voice and light checkboxes change the cached
 * device and send a status packet through the service messenger. initViews fetches the device from
 * DeviceManager and registers a property callback that refreshes the switches only while the page
 * is visible; onResume and onPause toggle visibility, and onDestroy removes the callback. onResume
 * re-reads the device to resync the name and switches, and refreshControls shows a one-time dialog
 * when the running status reaches 9.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.webview.VisitWebsiteActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.callback.ActionCallback;
import com.pelralia.jinyu.dialog.ConfirmCancelDialog;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;

/**
 * 更多
 */

public class MoreActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.device_name_rl)
    RelativeLayout mDeviceNameRl;
    @BindView(R.id.device_name_tv)
    TextView mDeviceNameTv;
    @BindView(R.id.device_address_rl)
    RelativeLayout mDeviceAddressRl;
    @BindView(R.id.laundry_expert_rl)
    RelativeLayout mLaundryExpertRl;
    @BindView(R.id.wifi_upgrade_rl)
    RelativeLayout mWifiUpgradeRl;
    @BindView(R.id.cb_voice)
    CheckBox cbVoice;
    @BindView(R.id.cb_light)
    CheckBox cbLight;
    @BindView(R.id.help_rl)
    RelativeLayout mHelpRl;
    @BindView(R.id.device_address_tv)
    TextView mDeviceAddressTv;

    private String macAddress;
    private Context context;
    private SecondaryDevice device;  //设备模型
    /**
     * True between onResume and onPause. Property changes that arrive while it is false are
     * ignored, and onResume resyncs the switches instead.
     */
    private boolean visible = false; //页面是否可见
    /**
     * Latch that keeps the finish dialog from reappearing on each property change while the status
     * stays at 9.
     */
    private boolean washFinishShown = false; //洗完对话框是否已显示
    /**
     * Kept so onDestroy can remove the exact callback instance from the device.
     */
    private Observable.OnPropertyChangedCallback deviceCallback;

    @OnCheckedChanged({R.id.cb_voice, R.id.cb_light})
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Checked means the feature is on, so the stored close flag is its inverse. The packet is
        // built from the whole device, so it carries both flags. This also fires when setChecked
        // in onResume or refreshControls changes the state, which sends a packet then too.
        switch (v.getId()) {
            case R.id.cb_voice: //语音提示开关
                device.setVoiceClose(!isChecked);
                sendCommand(WashMachineBuilder.buildStatusPacket(device));
                break;
            case R.id.cb_light: //指示灯开关
                device.setLightClose(!isChecked);
                sendCommand(WashMachineBuilder.buildStatusPacket(device));
                break;
            default:
                break;
        }
    }

    private void startPage(Class page) {
        Intent intent = new Intent(MoreActivity.this, page);
        intent.putExtra("mac", macAddress);
        startActivity(intent);
    }

    private void sendCommand(byte[] command) {
        // Without a service messenger, the command is dropped with no message to the user.
        if (serviceMessenger != null) {
            //把命令交给服务发送
            Bundle bundle = new Bundle();
            bundle.putString("mac", macAddress);
            bundle.putByteArray("data", command);
            bundle.putByteArray("type", CommandCodes.cmdWashStop);
            try {
                // The bundle goes into the message's obj field, not its data field, so the
                // receiving handler must read it from obj.
                serviceMessenger.send(Message.obtain(null, 4137, bundle));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听设备属性变化，页面可见时刷新控件
     */
    private void observeDevice() {
        if (device != null) {
            // The callback may run on whatever thread changed the device, hence the hop to the UI
            // thread before touching views.
            device.addOnPropertyChangedCallback(deviceCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (visible) {
                        switch (propertyId) {
                            //需要刷新控件的属性
                            case BR.lightClose:
                            case BR.runningProgram:
                            case BR.voiceClose:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshControls();
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /*更新控件*/
    private void refreshControls() {
        // Switches are clickable only while a program runs: a runningProgram of 0 leaves both
        // unclickable, and any other value enables them.
        boolean enable = false;
        if (device.getRunningProgram() != 0) {
            enable = true;
        }
        cbVoice.setClickable(enable);  //语音设置可控
        cbLight.setClickable(enable);  //指示灯设置可控
        //勾选状态和设置一样
        cbVoice.setChecked(!device.isVoiceClose());
        cbLight.setChecked(!device.isLightClose());
        //程序结束时弹出一个对话框
        if (device.getRunningStatus() == 9) {   //洗完时晾衣服的对话框
            if (!washFinishShown) {
                washFinishShown = true;
                showWashFinishDialog();
            }
        } else {
            washFinishShown = false;
        }
    }

    /*显示洗完衣服时提示的对话框*/
    private void showWashFinishDialog() {
        // Confirming the dialog closes this page.
        ConfirmCancelDialog dialog = new ConfirmCancelDialog("温馨提示", "小主，衣服洗完要晾喽！", new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "washFinish");
    }

    @OnClick({R.id.iv_back, R.id.device_name_rl, R.id.device_address_rl, R.id.laundry_expert_rl, R.id.wifi_upgrade_rl, R.id.help_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.device_name_rl:
                startPage(ModifyDeviceNameActivity.class);
                break;
            case R.id.device_address_rl:
                startPage(ModifyDeviceAddressActivity.class);
                break;
            case R.id.laundry_expert_rl:
                startPage(LaundryExpertActivity.class);
                break;
            case R.id.wifi_upgrade_rl:
                startPage(WifiUpgradeActivity.class);
                break;
            case R.id.help_rl:
                // Help opens a bundled asset page in the web view screen rather than a remote
                // site.
                Intent intent = new Intent(MoreActivity.this, VisitWebsiteActivity.class);
                intent.putExtra("title", "使用帮助");
                intent.putExtra("url", "file:///android_asset/wash_machine_instruction.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("更多");
        macAddress = getIntent().getStringExtra("mac");
        device = DeviceManager.getInstance().getDevice(macAddress);
        context = this;
        observeDevice();
    }

    @Override
    protected void onDestroy() {
        // Removal is needed because the device outlives this activity in DeviceManager and would
        // otherwise keep calling into it.
        if (device != null && deviceCallback != null) {
            device.removeOnPropertyChangedCallback(deviceCallback);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the device callback from refreshing views while another screen, such as the rename
        // page, is in front.
        visible = false;   //离开此页面
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新取设备，使开关状态和当前设置一致
        visible = true;
        // Re-fetched so edits made on the rename screen show here. Unlike refreshControls, this
        // neither changes clickability nor shows the dialog, and it expects a non-null device.
        device = DeviceManager.getInstance().getDevice(macAddress);
        String deviceName = device.getDeviceName();
        cbVoice.setChecked(!device.isVoiceClose());
        cbLight.setChecked(!device.isLightClose());
        mDeviceNameTv.setText(deviceName);
    }
}
