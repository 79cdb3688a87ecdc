package com.velmevan.easy.joine.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 配网页面基类：用 SmartConfigSender 播发 WiFi 名称和密码，用 UdpConfigReceiver 等待设备在 8801
 * 端口的应答，应答在主线程交给 onConfigResult。
 */
public abstract class SmartConfig2Activity extends Activity {
    /** Whether the subclass has started a configuration that has not given a result yet. */
    protected boolean configStarted;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UdpConfigReceiver receiver;

    /** Sets the layout and views; called from onCreate. */
    protected abstract void initLayout(Bundle savedInstanceState);

    /** The device's answer (code 0 with its MAC; -1 is a failure), on the UI thread. */
    protected abstract void onConfigResult(UdpConfigReceiver.ConfigResult result);

    /** Sending and listening have stopped. */
    protected abstract void onConfigStopped();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(savedInstanceState);
    }

    /** Starts sending the credentials and listening for the device's answer. */
    protected void startConfig(String ssid, String password) {
        stopConfig();
        String gateway = new WifiHelper(this).getGatewayAddress();
        final UdpConfigReceiver[] current = new UdpConfigReceiver[1];
        current[0] = new UdpConfigReceiver(gateway, new UdpConfigReceiver.ResultListener() {
            @Override
            public void onResult(final UdpConfigReceiver.ConfigResult item) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An answer that arrives after a stop or a restart is dropped.
                        if (receiver == current[0]) {
                            stopConfig();
                            onConfigResult(item);
                        }
                    }
                });
            }
        });
        receiver = current[0];
        receiver.open();
        receiver.startReceiving();
        SmartConfigSender.startSending(ssid, password, gateway);
    }

    /** Stops sending and listening. */
    private void stopConfig() {
        if (receiver != null) {
            SmartConfigSender.stopSend();
            receiver.stopReceiving();
            receiver.close();
            receiver = null;
            onConfigStopped();
        }
    }

    @Override
    protected void onDestroy() {
        stopConfig();
        super.onDestroy();
    }
}
