/*
 * Shows a device's current firmware version beside the newest one the server reports, and lets the
 * user ask the device to upgrade. initViews finds the device by the MAC address in the intent,
 * shows its current version, requests the latest firmware over HTTP and registers a property
 * callback on the device. That callback rewrites the version labels and decides whether the
 * upgrade button is visible. Each message from the background service leads to a device-info
 * request through serviceMessenger, and the upgrade button sends an upgrade command through the
 * same messenger after a confirm dialog.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.databinding.Observable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.listener.ConfirmCallback;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.FirmwareBean;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WifiUpgradeActivity extends BaseActivity {
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.btn_upgrade)
    Button btnUpgrade;
    /**
     * Key for the DeviceManager lookup and the obj of every message sent to the service.
     */
    private String macAddress;
    /**
     * Observable device model. Its property changes drive the version labels.
     */
    private SecondaryDevice device;
    /**
     * Kept in a field so onDestroy can remove the same instance that was added.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_upgrade;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("WIFI固件升级");

        // Precondition: the launching intent carries a "mac" extra for a device DeviceManager
        // knows, because device is used below without a null check.
        macAddress = getIntent().getStringExtra("mac");
        device = DeviceManager.getInstance().getDevice(macAddress);
        LogUtil.debug("WifiUpgradeActivity", "current Version: " + device.getCurrentVersion());
        // The button starts invisible. Only updateUpgradeButton makes it visible, once both labels
        // hold versions and the new one compares higher.
        btnUpgrade.setActivated(true);
        btnUpgrade.setClickable(true);
        btnUpgrade.setVisibility(View.INVISIBLE);
        tvCurrentVersion.setText(device.getCurrentVersion());
        // The request is asynchronous, so the new-version label is filled in later, on the main
        // thread.
        fetchFirmwareInfo();

        // Registers the property callback that keeps the labels in step with the device.
        observeDevice();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Both checks cover a destroy that happens before observeDevice has run.
        if (device != null && propertyCallback != null) {
            device.removeOnPropertyChangedCallback(propertyCallback);
        }
        // The callback is removed before the base teardown, so the device stops calling into this
        // activity.
        super.onDestroy();
    }

    /**
     * If the service is not bound yet, the command is dropped silently. A RemoteException is only
     * printed.
     */
    private void sendCommand(int command) {
        if (serviceMessenger != null) {
            try {
                // Message.obtain takes a message from the global pool. The command is the what,
                // and obj carries the MAC address that picks the device.
                serviceMessenger.send(Message.obtain(null, command, macAddress));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same kind of message as sendCommand(4101), with the same null and error handling.
     */
    private void requestDeviceInfo() {
        if (serviceMessenger != null) {
            try {
                serviceMessenger.send(Message.obtain(null, 4101, macAddress));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void observeDevice() {
        // The callback is added on every initViews and removed in onDestroy.
        propertyCallback = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, final int i) {
                // onPropertyChanged is not guaranteed to run on the main thread, so the label
                // updates are posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 7: current version changed, 35: new version changed
                        switch (i) {
                            // BR holds data-binding ids of bindable properties. Changes to any
                            // other property are ignored.
                            case BR.currentVersion:
                                LogUtil.debug("WifiUpgradeActivity", "currentVersion============ " + device.getCurrentVersion());
                                tvCurrentVersion.setText(device.getCurrentVersion());
                                // A change to either label can flip the button, so both branches
                                // check it again.
                                updateUpgradeButton();
                                break;
                            case BR.newVersion:
                                tvNewVersion.setText(device.getNewVersion());
                                updateUpgradeButton();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        device.addOnPropertyChangedCallback(propertyCallback);
    }

    @Override
    protected void onServiceMessage(Message msg) {
        super.onServiceMessage(msg);
        requestDeviceInfo();
    }

    /**
     * Reads both versions back from the labels, not from the device, so it reflects what is on
     * screen. Example: if either label is empty, the button stays invisible and compareVersions is
     * not called. Otherwise it shows only when compareVersions returns a positive value.
     */
    private void updateUpgradeButton() {
        String newVersionStr = tvNewVersion.getText().toString();
        String currentVersionStr = tvCurrentVersion.getText().toString();
        // Dot-separated components are compared numerically where both are digits, so "1.10" is
        // greater than "1.9".
        boolean isActivated = !TextUtils.isEmpty(newVersionStr) &&
                !TextUtils.isEmpty(currentVersionStr) &&
                CommonUtils.compareVersions(newVersionStr, currentVersionStr) > 0;
        // INVISIBLE rather than GONE keeps the layout from shifting when the button appears.
        btnUpgrade.setVisibility(isActivated ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * With no device there is nothing to ask about, since the request needs the device type and
     * company code.
     */
    private void fetchFirmwareInfo() {
        if (device == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("deviceType", device.getDeviceType());
        params.put("companyCode", device.getCompanyCode());
        params.put("token", UserPrefs.getToken());
        // Runs last, on the finished map, so it sees every parameter put above it.
        SignUtil.addSignature(params);
        ApiClient.getInstance().apiService
                .getFirmwareVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<FirmwareBean>>() {
                    @Override
                    public void onResult(HttpResult<FirmwareBean> result) {
                        if (result.isSuccess()) {
                            FirmwareBean firmwareBean = result.getData();
                            // The label is set directly here. The button is checked again only in
                            // the property callback, never on this path.
                            tvNewVersion.setText(firmwareBean.getVersion());
                            device.setNewVersion(firmwareBean.getVersion());
                            device.setUrl(firmwareBean.getUrl());
                        } else {
                            // On failure the server's message is shown as a toast, and the
                            // new-version label keeps its previous text.
                            ToastHelper.showShort(WifiUpgradeActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    @OnClick({R.id.iv_back, R.id.btn_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_upgrade:
                // Nothing is sent to the device until the user confirms this dialog.
                showConfirmDialog(this, "温馨提示", "发现最新固件版本，是否更新", "取消", "确定", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The second dialog only acknowledges the request. Its empty cancel label
                        // and empty onConfirm mean nothing further happens here.
                        sendCommand(4104);
                        showConfirmDialog(WifiUpgradeActivity.this, "温馨提示", "已发送升级请求，可能需要几分钟", "", "确定", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                    }

                });

                break;
            default:
                break;
        }
    }


}
