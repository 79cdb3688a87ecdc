/*
 * Runs the Wi-Fi setup screen for a washing machine or water purifier, using the SmartLink
 * multicast linker while watching DeviceManager's shared device list. Linking starts in initViews,
 * and the first linked module's MAC and IP go to the service as message 4144. Success needs both
 * linkCompleted, set by onCompleted, and deviceAdded, set by a list insertion; onConfigCompleted
 * checks the two together. A 60-second progress timer and a 200 ms dot animation start on the
 * first onResume. When the timer ends, the page either shows success and closes after 2 s, or
 * opens AddFinishedActivity with the device index. onDestroy stops the linker, the timers and the
 * list callback, and tells the service to stop.
 */
package com.pelralia.jinyu.activity.device.adddevice;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.utils.DeviceInfo;
import com.pelralia.jinyu.utils.LogUtil;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

public class AddProcessActivity extends BaseActivity implements OnSmartLinkListener {

    private com.hiflying.smartlink.ISmartLinker smartLink;
    private CountDownTimer progressTimer;
    private CountDownTimer pointTimer;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.pb_one_minute)
    ProgressBar pbOneMinute;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.wifi_name)
    TextView wifiName;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.rl_successful)
    RelativeLayout rlSuccessful;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;


    private boolean finished = false;
    /**
     * 设备是否已经增加
     */
    private boolean deviceAdded = false;
    /**
     * Makes onLinked report only the first module found.
     */
    private boolean firstLink = true;
    /**
     * Read when progressTimer ends to choose between the success panel and the timeout page.
     */
    private boolean succeeded = false;
    private boolean linkCompleted = false;
    /**
     * Keeps the timers from restarting on later resumes, since they are cancelled only in
     * onDestroy.
     */
    private boolean timersStarted = false;
    private ObservableList.OnListChangedCallback<ObservableList<SecondaryDevice>> devicesCallback;

    private int deviceIndex;
    private String ssid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_process;
    }

    @Override
    protected void initViews() {
        // Defaults to 1; only 1 selects the washing machine title, name and icon, and any other
        // value selects the water purifier.
        deviceIndex = getIntent().getIntExtra("index", 1);
        boolean isWash = deviceIndex == 1;
        tvTitleName.setText(isWash ? "添加洗衣机" : "添加净水器");
        tvDeviceName.setText(isWash ? "洗衣机" : "净水器");
        Bitmap b = BitmapFactory.decodeResource(getResources(), isWash ? R.drawable.wash_machine_device : R.drawable.water_clean_device);
        Log.i("AddProcessActivity", "b.isMutable() " + b.isMutable());
        // The copy has the same size and config and is drawn through a circular clip. For example,
        // a 200x100 bitmap gives radius 50 and a circle centred at (50, 50), so only the left
        // 100x100 square shows; a square bitmap keeps its inscribed circle.
        Bitmap output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
        Canvas canvas = new Canvas(output);
        int width = output.getWidth();
        int height = output.getHeight();
        float radius = Math.min(width, height) / 2.0F;
        Path path = new Path();
        path.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(b, 0, 0, null);
        canvas.restore();
        ivDeviceIcon.setImageBitmap(output);
        // ssid comes from the connected network and is kept for sendDeployFlag, while the password
        // comes from the intent.
        ssid = DeviceInfo.getCurrentSsid(AddProcessActivity.this);
        String password = getIntent().getStringExtra("password");
        smartLink = com.hiflying.smartlink.v7.MulticastSmartLinker.getInstance();
        wifiName.setText(DeviceInfo.getCurrentSsid(this));

        rlContainer.setVisibility(View.VISIBLE);
        rlSuccessful.setVisibility(View.GONE);

        // The listener is attached before start, so callbacks from this run reach this activity.
        smartLink.setOnSmartLinkListener(this);
        startSmartLink(ssid, password);

        progressTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: with 42,300 ms left, 60 - 42 = 18, so progress rises one step
                // per second.
                int process = (int) (60 - (millisUntilFinished / 1000));
                pbOneMinute.setProgress(process);
            }

            @Override
            public void onFinish() {
                pbOneMinute.setProgress(60);
                // succeeded is set only in onConfigCompleted, which needs deviceAdded and linkCompleted.
                if (succeeded) {
                    rlContainer.setVisibility(View.GONE);
                    rlSuccessful.setVisibility(View.VISIBLE);
                    finishDelayed();
                } else {
                    //超时
                    Intent intent = new Intent(AddProcessActivity.this, AddFinishedActivity.class);
                    // Passes deviceIndex so AddFinishedActivity titles the page and returns to
                    // WifiActivity for the same device type.
                    intent.putExtra("index", deviceIndex);
                    startActivity(intent);
                    finish();
                }

            }
        };


        pointTimer = new CountDownTimer(60 * 1000, 200) {
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps before lighting, which keeps the index in 0..5; llPoint needs at least six
                // children because getChildAt returns null past the end.
                index %= 6;
                for (int i = 0; i < 6; i++) {
                    llPoint.getChildAt(i).setActivated(i == index);
                }
                index++;
            }

            @Override
            public void onFinish() {

            }
        };

        observeDevices();
    }

    private void startSmartLink(String ssid, String password) {
        // An exception from start is only printed, so the timers still run and the page ends on
        // AddFinishedActivity if linking never begins.
        try {
            /**
             * 启动Smartlink转换过程，
             *  context: 上下文，
             *  key: wifi密码（若有），
             *  ssid: wifi名称
             */
            smartLink.start(getApplicationContext(), password, ssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLinked(SmartLinkedModule e) {
        LogUtil.debug("AddProcessActivity", "========onLinked===========" + e.getMac() + "==ip======" + e.getModuleIP());
        // Later modules are only logged, so device info is sent at most once per page.
        if (firstLink) {
            sendDeviceInfo(e.getMac(), e.getModuleIP());
            firstLink = false;
        }
    }

    @Override
    public void onTimeOut() {
        // Only clears succeeded; the progress timer still decides when the timeout page appears.
        LogUtil.error("AddProcessActivity", "=======onTimeOut============");
        succeeded = false;
    }

    /**
     * The link side of the success condition; onConfigCompleted also needs deviceAdded.
     */
    @Override
    public void onCompleted() {
        LogUtil.debug("AddProcessActivity", "======onCompleted=========");
        linkCompleted = true;
        onConfigCompleted();
    }

    @Override
    protected void handleServiceMessage(Message msg) {
        super.handleServiceMessage(msg);
    }

    /**
     * 设备已增加时更新UI并延时关闭页面
     */
    private void onConfigCompleted() {
        // Called from both onCompleted and the list callback, so whichever event arrives second
        // shows success and schedules the close; nothing happens while either is missing.
        if (deviceAdded && linkCompleted) {
            succeeded = true;
            rlContainer.setVisibility(View.GONE);
            rlSuccessful.setVisibility(View.VISIBLE);
            finishDelayed();
        }
    }

    private void finishDelayed() {
        // Uses a handler on the main looper, so finish runs on the main thread 2 s later,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }



    private void sendDeviceInfo(String mac, String ip) {
        // serviceMessenger is inherited from the base class; without a connection the info is not
        // sent.
        if (serviceMessenger != null) {
            try {
                Bundle b = new Bundle();
                b.putString("mac", mac);
                b.putString("ip", ip);
                b.putBoolean("isWash", deviceIndex == 1);
                // Message 4144 carries mac, ip and isWash, which is true only for index 1; the
                // deploy flag is then set to true.
                serviceMessenger.send(Message.obtain(null, 4144, b));
                sendDeployFlag(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //发送一个标识，是否已启动了配网服务
    private void sendDeployFlag(boolean flag) {
        // Does nothing while unbound or when ssid is empty.
        if (serviceMessenger == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        try {
            Bundle b = new Bundle();
            b.putBoolean("deploy_flag", flag);
            b.putString("ssid", ssid);
            // Message 12336 carries the bundle as obj, under the keys deploy_flag and ssid.
            serviceMessenger.send(Message.obtain(null, 12336, b));
        } catch (RemoteException e) {
            LogUtil.error("AddProcessActivity", e.getMessage());
        }

    }

    private void observeDevices() {
        ObservableArrayList<SecondaryDevice> devices = DeviceManager.getInstance().getDevices();
        // Only insertions after registration count, and any inserted device counts, whatever its
        // type.
        deviceAdded = false;
        // The callback is removed in onDestroy, so the shared list does not keep this activity.
        devices.addOnListChangedCallback(devicesCallback = new ObservableList.OnListChangedCallback<ObservableList<SecondaryDevice>>() {
            @Override
            public void onChanged(ObservableList<SecondaryDevice> sender) {

            }

            @Override
            public void onItemRangeChanged(ObservableList<SecondaryDevice> sender, int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeInserted(ObservableList<SecondaryDevice> sender, int positionStart, int itemCount) {
                // The flag is set on whichever thread changed the list, then onConfigCompleted
                // runs through handler so its UI work happens on the handler's thread.
                deviceAdded = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onConfigCompleted();
                    }
                });
            }

            @Override
            public void onItemRangeMoved(ObservableList<SecondaryDevice> sender, int fromPosition, int toPosition, int itemCount) {

            }

            @Override
            public void onItemRangeRemoved(ObservableList<SecondaryDevice> sender, int positionStart, int itemCount) {

            }
        });
    }

    private void stopSmartLink() {
        smartLink.stop();
    }

    private void notifyServiceStop() {
        if (serviceMessenger != null) {
            try {
                // Sends 8209 with no payload, then clears the deploy flag.
                serviceMessenger.send(Message.obtain(null, 8209, null));
                sendDeployFlag(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!timersStarted) {
            timersStarted = true;
            progressTimer.start();
            pointTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is detached before stop so no link callback reaches a destroyed activity.
        smartLink.setOnSmartLinkListener(null);
        stopSmartLink();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (pointTimer != null) {
            pointTimer.cancel();
            pointTimer = null;
        }
        if (devicesCallback != null) {
            DeviceManager.getInstance().getDevices().removeOnListChangedCallback(devicesCallback);
            devicesCallback = null;
        }
        // Sent on every destroy, whether or not linking succeeded.
        notifyServiceStop();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        goToWifi();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; goToWifi still starts WifiActivity
        // afterwards.
        super.onBackPressed();
        goToWifi();
    }

    private void goToWifi() {
        Intent intent = new Intent(this, WifiActivity.class);
        // deviceIndex goes back so WifiActivity keeps the same device type; the slide animation
        // applies to this transition.
        intent.putExtra("index", deviceIndex);
        startActivity(intent);
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        finish();
    }
}
