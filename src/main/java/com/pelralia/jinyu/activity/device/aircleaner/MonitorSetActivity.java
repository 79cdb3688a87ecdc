/*
 * Switches the device's monitoring flag between on and off with a pair of toggles. initViews binds
 * the views and listeners, looks up the device from the "mac" extra, registers a property callback
 * and shows the current flag. Tapping a toggle sets the flag on the device and posts a command
 * byte array as handler message 1, which handleServiceMessage forwards to the service as message
 * 4133. Property changes 28, 32 and 38 repaint the toggles from the device, and each service
 * message asks the service for status with message 4136.
 */
package com.pelralia.jinyu.activity.device.aircleaner;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.utils.LocationPrefs;

public class MonitorSetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;//后退按钮
    private TextView titleView;//标题栏
    private LocationPrefs locationPrefs;
    private ToggleButton onToggle, offToggle;
    /**
     * monitorCache holds the flag read once in initViews. monitorState holds the last value sent
     * or synced.
     */
    private byte monitorCache, monitorState;
    private LinearLayout messageLayout;
    private String mac;
    private SecondaryDevice device;
    /**
     * Nothing in this file reassigns it. Both branches of syncMonitorState end with the same
     * monitorState and the same UI anyway.
     */
    private boolean firstSync = true;
    private Observable.OnPropertyChangedCallback propertyCallback;


    /**
     * 0 shows the off state and 1 shows the on state. Any other byte leaves the toggles as they
     * are.
     */
    private void applyMonitorState(byte monitoring) {
        switch (monitoring) {
            case 0:
                updateToggleUi(1, false);
                break;
            case 1:
                updateToggleUi(1, true);
                break;
        }
    }

    /**
     * Wraps the command and the device MAC in a Bundle and posts it to handler as message 1 with
     * no delay. handleServiceMessage then forwards it to the service.
     */
    private void sendCommand(byte[] cmd) {
        Bundle data = new Bundle();
        data.putByteArray("data", cmd);
        data.putString("mac", device.getMacAddress());
        handler.sendMessageDelayed(Message.obtain(null, 1, data), 0);
    }

    private void syncMonitorState(boolean firstSync) {
        if (firstSync) {
            monitorState = device.getMonitoring();
            applyMonitorState(monitorState);
        } else {
            byte monitoring = device.getMonitoring();
            applyMonitorState(monitoring);
            monitorState = monitoring;
        }
    }

    /**
     * Must run before attachListeners, which attaches listeners to these views.
     */
    private void bindViews() {
        locationPrefs=new LocationPrefs(this);
        messageLayout = (LinearLayout) findViewById(R.id.ll_msg);
        backButton = (ImageView) findViewById(R.id.iv_msglist_back);
        titleView = (TextView) findViewById(R.id.tv_msglist_title);
        onToggle = (ToggleButton) findViewById(R.id.bt_monitor_kai);
        offToggle = (ToggleButton) findViewById(R.id.bt_monitor_guan);
        titleView.setText(getResources().getString(R.string.menu_monitor));
    }

    private void attachListeners() {
        backButton.setOnClickListener(this);
        offToggle.setOnClickListener(this);
        onToggle.setOnClickListener(this);

        // Each checked-change listener repaints through updateToggleUi, which calls setChecked on
        // both toggles and so fires the other listener. setChecked only notifies on a real change,
        // so the calls settle after one round.
        offToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateToggleUi(2, false);
                } else {
                    updateToggleUi(2, true);

                }
            }
        });

        onToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateToggleUi(2, true);
                } else {
                    updateToggleUi(2, false);
                }
            }
        });
    }

    /**
     * Requires device to be non-null. The repaint is posted through runOnUiThread, and property
     * ids other than 28, 32 and 38 are ignored.
     */
    private void observeDevice() {
        device.addOnPropertyChangedCallback(propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (i) {
                            case BR.localConnect:
                            case BR.monitoring:
                            case BR.online:
                                if (!isFinishing()) {
                                    syncMonitorState(firstSync);
                                }
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * The local flag is set before the command goes out, and the state byte is the last element of
     * the array.
     */
    private void turnMonitorOn() {
        monitorState = 1;
        device.setMonitoring(monitorState);
        sendCommand(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, 0x00, monitorState});
    }

    private void turnMonitorOff() {
        monitorState = 0;
        device.setMonitoring(monitorState);
        sendCommand(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, 0x00, monitorState});
    }

    /**
     * Returns quietly until the messenger is bound and the device has a MAC. Otherwise it sends
     * message 4136 with the MAC, and a RemoteException is only printed.
     */
    private void requestDeviceStatus() {
        if (serviceMessenger == null) {
            return;
        }
        if (device.getMacAddress() == null) {
            return;
        }
        try {
            serviceMessenger.send(Message.obtain(null, 4136, device.getMacAddress()));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    private void closePage() {
        finish();
    }

    /**
     * close=true means the on toggle is checked. For example, (1, true) gives offToggle the
     * msg_check_guan background, gray text and an unchecked state, and gives onToggle the
     * msg_check_kai background, normal text and a checked state. false gives the reverse, and type
     * does not change the result.
     */
    public void updateToggleUi(int type, boolean close) {
        offToggle.setBackgroundResource(close ? R.drawable.msg_check_guan : R.drawable.msg_check_kai);
        onToggle.setBackgroundResource(!close ? R.drawable.msg_check_guan : R.drawable.msg_check_kai);
        offToggle.setTextColor(close ? getResources().getColor(R.color.common_gray_color) : getResources().getColor(R.color.common_text_color));
        onToggle.setTextColor(close ? getResources().getColor(R.color.common_text_color) : getResources().getColor(R.color.common_gray_color));
        offToggle.setChecked(!close);
        onToggle.setChecked(close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor;
    }

    @Override
    protected void onServiceMessage(Message msg) {
        super.onServiceMessage(msg);
        requestDeviceStatus();
    }

    @Override
    protected void handleServiceMessage(Message msg) {
        super.handleServiceMessage(msg);
        switch (msg.what) {
            // Forwards the command Bundle from sendCommand to the service as message 4133.
            case 1:
                Bundle data = (Bundle) msg.obj;
                try {
                    serviceMessenger.send(Message.obtain(null, 4133, data));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // Message 12312 asks for the device status again.
            case 12312:
                requestDeviceStatus();
                break;
        }
    }

    /**
     * Views are bound before listeners are attached, and the device must be found before
     * observeDevice and getMonitoring use it.
     */
    @Override
    protected void initViews() {
        bindViews();
        attachListeners();
        Intent intent = getIntent();
        if (null != intent) {
            mac = intent.getStringExtra("mac");
            device = DeviceManager.getInstance().getDevice(mac);
            observeDevice();
        }
        monitorCache = device.getMonitoring();
        applyMonitorState(monitorCache);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msglist_back:
                closePage();
                break;

            // Toggling flips the checked state before onClick runs, so isChecked already shows the
            // state the user chose. Either toggle can therefore send either command.
            case R.id.bt_monitor_kai:
                if (onToggle.isChecked()) {
                    turnMonitorOn();
                } else {
                    turnMonitorOff();
                }
                break;
            case R.id.bt_monitor_guan:
                if (offToggle.isChecked()) {
                    turnMonitorOff();
                } else {
                    turnMonitorOn();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Looks the device up again from the saved MAC so that it is available after the activity
        // is recreated.
        String mac = savedInstanceState.getString("mac");
        device = DeviceManager.getInstance().getDevice(mac);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the MAC so that onRestoreInstanceState can find the device again.
        outState.putString("mac", mac);
        super.onSaveInstanceState(outState);
    }
}
