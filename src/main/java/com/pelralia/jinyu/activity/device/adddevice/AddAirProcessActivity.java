/*
 * Drives the on-screen stage of putting an air cleaner onto the phone's current Wi-Fi network,
 * built on SmartConfig2Activity's startConfig/onConfigResult cycle. While the activity is resumed,
 * a 30-second progress timer and a 200 ms dot animation run. Each progress tick posts 4369 to
 * handler, which sends a deploy flag of true and message 4097 to NetworkService through a
 * Messenger bound in onResume and released in onStop. Config results only set configSucceeded, and
 * the outcome is shown when the progress timer ends: either the success panel followed by a
 * delayed close, or AddFinishedActivity with index 0. handler is the one place where the local
 * codes 4097, 4098, 4369 and 8738 turn into navigation or service messages.
 */
package com.pelralia.jinyu.activity.device.adddevice;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.utils.DeviceInfo;
import com.pelralia.jinyu.utils.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.velmevan.easy.joine.lib.SmartConfig2Activity;
import com.velmevan.easy.joine.lib.UdpConfigReceiver;

public class AddAirProcessActivity extends SmartConfig2Activity implements View.OnClickListener {

    private ProgressBar progressBar;
    private ImageView backButton;
    private TextView titleView;
    private TextView wifiNameView;
    private TextView deviceNameView;
    private ImageView deviceIconView;
    private LinearLayout pointContainer;
    private RelativeLayout containerLayout;
    private RelativeLayout successLayout;
    /**
     * Runs for 30 s with 1 s ticks; it is created in initData, started on every onResume and
     * cancelled in onStop.
     */
    private CountDownTimer progressTimer;
    /**
     * Moves the highlighted dot in pointContainer every 200 ms over the same 30 s window.
     */
    private CountDownTimer pointTimer;
    /**
     * Read from the connected network rather than the intent; an empty value makes sendDeployFlag
     * and sendCloseToService send nothing.
     */
    private String ssid;
    private String password;
    /**
     * Set by onConfigResult and read only when progressTimer finishes, so a success reported early
     * is still shown only after the full 30 s.
     */
    private boolean configSucceeded = false;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; each method here that
     * sends through it checks for null first.
     */
    private Messenger serviceMessenger;

    /**
     * Its messages come from the timers, the lifecycle methods and back-button handling; replies
     * the service sends to replyMessenger also arrive here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 关闭页面
                case 4097:
                    finish();
                    break;
                // 返回WiFi页面
                case 4098:
                    Intent intent = new Intent(AddAirProcessActivity.this, WifiActivity.class);
                    startActivity(intent);
                    AddAirProcessActivity.this.overridePendingTransition(R.anim.in_right, R.anim.out_left);
                    finish();
                    break;
                // Sent on every progress tick and once when config first starts; it re-announces
                // that deployment is active and sends 4097 to the service, and both sends are
                // skipped while unbound or when ssid is empty.
                case 4369:
                    sendDeployFlag(true);
                    sendCloseToService();
                    break;
                // Sent from onStop and scheduleFinish; it clears the deploy flag, then asks the
                // service for status.
                case 8738:
                    sendDeployFlag(false);
                    requestStatus();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    };

    /**
     * Given to the service as replyTo in messages 1 and 2 so the service can answer into handler.
     */
    private final Messenger replyMessenger = new Messenger(handler);

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);

            //向服务发送本地进程的消息容器，以便服务端返回消息回来
            try {
                // Message 1 registers replyMessenger with the service right after binding; without
                // it the service has no channel back to this activity.
                Message msg = Message.obtain(null, 1);
                msg.replyTo = replyMessenger;
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                LogUtil.error("AddAirProcessActivity", e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_process);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ImmersionBar.with(this).init();
        }
        bindViews();
    }

    private void bindViews() {
        pointContainer = (LinearLayout)findViewById(R.id.ll_point);
        progressBar = (ProgressBar)findViewById(R.id.pb_one_minute);
        // A max of 30 matches one step per second of progressTimer.
        progressBar.setMax(30);
        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tv_title_name);
        wifiNameView = (TextView)findViewById(R.id.wifi_name);
        containerLayout = (RelativeLayout)findViewById(R.id.rl_container);
        successLayout = (RelativeLayout)findViewById(R.id.rl_successful);
        deviceNameView = (TextView)findViewById(R.id.tv_device_name);
        deviceIconView = (ImageView)findViewById(R.id.iv_device_icon);
        deviceIconView.setImageResource(R.drawable.air_cleaner_device);
        initData();
    }

    private void initData() {
        String type = getIntent().getStringExtra("title");
        titleView.setText(getIntent().getStringExtra("title"));
        // The title extra must be non-null and at least two characters long, because substring(2)
        // throws otherwise; the device name is the title without its first two characters.
        deviceNameView.setText(type.substring(2));
        ssid = DeviceInfo.getCurrentSsid(this);
        password = getIntent().getStringExtra("password");
        wifiNameView.setText(DeviceInfo.getCurrentSsid(this));

        containerLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        // Example: with 27,400 ms left, integer division gives 30 - 27 = 3, so progress climbs one
        // step per second toward 30.
        progressTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int process = (int)(30 - (millisUntilFinished / 1000));
                progressBar.setProgress(process);
                // Repeats every second, so the deploy flag and the 4097 service message are sent
                // again throughout the 30 s.
                handler.sendEmptyMessage(4369);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(30);
                // Success is decided only here, from the last value onConfigResult left.
                if (configSucceeded) {
                    containerLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    scheduleFinish();
                } else {
                    //超时
                    Intent intent = new Intent(AddAirProcessActivity.this, AddFinishedActivity.class);
                    // Index 0 makes AddFinishedActivity show the type-0 title and later return to
                    // WifiActivity with that index.
                    intent.putExtra("index", 0);
                    startActivity(intent);
                    finish();
                }
            }
        };

        pointTimer = new CountDownTimer(30 * 1000, 200) {
            int index = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // Wraps before use so the index stays in 0..5; after the sixth tick it is 6,
                // becomes 0, and the first dot lights again. pointContainer needs at least six
                // children, because getChildAt returns null past the end.
                index %= 6;
                for (int i = 0; i < 6; i++) {
                    pointContainer.getChildAt(i).setActivated(i == index);
                }
                index++;
            }

            @Override
            public void onFinish() {

            }
        };
    }


    @Override
    protected void onConfigResult(UdpConfigReceiver.ConfigResult result) {
        // configStarted is inherited from SmartConfig2Activity and is reset on every result, even
        // when config restarts below, so the next onResume calls startConfig again.
        configStarted = false;
        // A code of -1 restarts config with the same credentials; any other code counts as
        // success.
        if (result.code == -1) {
            configSucceeded = false;
            startConfig(ssid, password);
        } else {
            configSucceeded = true;
        }
    }

    private void bindNetwork() {
        Intent intent = new Intent(this, NetworkService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void unbindNetwork() {
        // When connected, message 2 with the same replyTo is sent before unbinding; unbindService
        // runs in every case.
        if (serviceMessenger != null) {
            try {
                Message msg = Message.obtain(null, 2);
                msg.replyTo = replyMessenger;
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                // There is nothing special we need to do if the service has crashed.
            }
        }
        unbindService(serviceConnection);
    }


    /**
     * Sends 8200 with no payload, and returns quietly while the service is not bound.
     */
    private void requestStatus() {
        if (serviceMessenger == null) {
            return;
        }
        try {
            serviceMessenger.send(Message.obtain(null, 8200, null));
        } catch (RemoteException e) {
            LogUtil.error("AddAirProcessActivity",e.getMessage());
        }
    }

    /**
     * Sends 4097 to the service, not to handler, so it does not close this page; it needs both a
     * bound service and a non-empty ssid.
     */
    private void sendCloseToService() {
        if (!TextUtils.isEmpty(ssid) && serviceMessenger != null) {
            try {
                serviceMessenger.send(Message.obtain(null, 4097));
            } catch (RemoteException e) {
                LogUtil.error("AddAirProcessActivity",e.getMessage());
            }
        }
    }

    @Override
    protected void onConfigStopped() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; 4098 still runs afterwards and opens
        // WifiActivity.
        super.onBackPressed();
        handler.sendEmptyMessage(4098);
    }

    @Override
    public void onClick(View v) {
        // backButton is the only view registered with this listener, so each click leads back to
        // WifiActivity.
        handler.sendEmptyMessage(4098);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending 4369 and 4097 messages are dropped so a queued service push or the delayed close
        // does not run after destruction.
        handler.removeMessages(4369);
        handler.removeMessages(4097);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ImmersionBar.with(this).destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindNetwork();
        // onStop only cancels the timers, so a resume after a stop starts them again from the top.
        progressTimer.start();
        pointTimer.start();

        // Keeps startConfig to one call across repeated resumes until onConfigResult resets the
        // flag; 4369 goes out at once instead of waiting for a timer tick.
        if (!configStarted) {
            startConfig(ssid, password);
            handler.sendEmptyMessage(4369);
            configStarted = !configStarted;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The service connection is released on every stop and bound again in onResume.
        unbindNetwork();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (pointTimer != null) {
            pointTimer.cancel();
        }
        // Queued, so it runs after onStop returns; it clears the deploy flag and requests status.
        handler.sendEmptyMessage(8738);
    }

    private void scheduleFinish() {
        // Closes the page 2 s after the success panel appears, while 8738 goes out immediately to
        // clear the deploy flag.
        handler.sendEmptyMessageDelayed(4097, 2000);
        handler.sendEmptyMessage(8738);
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
            LogUtil.error("AddAirProcessActivity",e.getMessage());
        }
    }
}
