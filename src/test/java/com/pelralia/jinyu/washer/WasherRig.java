package com.pelralia.jinyu.washer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;
import com.pelralia.jinyu.protocol.engine.ReceivedDataParser;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.standin.device.Washer;
import com.pelralia.jinyu.utils.UserPrefs;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A logged-in user with one washer (type F2) on the server, in DeviceManager and as a simulated
 * washer. It stands where NetworkService's local link stands: each 4137 a screen sends to the
 * service's Messenger is framed with the app's WashMachineBuilder, answered by the simulated
 * washer, and its reply frames go through the app's ReceivedDataParser.
 */
class WasherRig extends Handler {
    private static int count;
    final String mac;
    final SecondaryDevice device = new SecondaryDevice();
    final Washer washer;
    /** Every 4137 bundle the screens sent, in order. */
    final List<Bundle> sent = new ArrayList<>();

    WasherRig() throws IOException {
        super(Looper.getMainLooper());
        long n = System.nanoTime() % 100000000L + (++count);
        mac = String.format("ACCF%08X", n);
        String phone = String.format("139%08d", n);
        post("api/account/signup/get/smscode", "username", phone);
        post("api/account/signup/new", "username", phone, "password", "PW", "smsCode",
                ApiServer.shared().smsCode(phone));
        String token = new JsonParser().parse(post("api/account/login", "username", phone, "password", "PW"))
                .getAsJsonObject().get("userToken").getAsString();
        UserPrefs.setToken(token);
        post("app/device/addDevice", "token", token, "macAddress", mac, "deviceName", "洗衣机", "deviceType", "F2");
        device.setMacAddress(mac);
        device.setDeviceType("F2");
        device.setCompanyCode("D2");
        device.setAuthCode("92A5");
        device.setDeviceName("洗衣机");
        device.setLocalConnect(true);
        DeviceManager.getInstance().addDeviceSilently(device);
        washer = new Washer(mac, "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetworkService.class),
                new Messenger(this).getBinder());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 4137) {
            return;
        }
        Bundle b = (Bundle) msg.obj;
        sent.add(b);
        relay(DeviceManager.getInstance().getDevice(b.getString("mac")), b.getByteArray("type"), b.getByteArray("data"));
    }

    private void relay(SecondaryDevice dev, byte[] type, byte[] data) {
        for (byte[] reply : washer.handle(WashMachineBuilder.buildCommandPacket(dev, type, data))) {
            ReceivedDataParser.parseFromBytes(reply, null);
        }
    }

    /** The washer answers a status request, as it does when a screen connects. */
    void report() {
        relay(device, CommandCodes.cmdWashStart, null);
        idle();
    }

    /** The 17-byte status of the last command that carried one. */
    byte[] lastStatus() {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getByteArray("data") != null) {
                return sent.get(i).getByteArray("data");
            }
        }
        return null;
    }

    static String post(String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url(ApiServer.shared().baseUrl() + path).post(form.build()).build();
        try (Response resp = new OkHttpClient().newCall(req).execute()) {
            return resp.body().string();
        }
    }

    interface Cond {
        boolean ok();
    }

    /** Runs the main looper until the condition holds (HTTP replies come from other threads). */
    static void waitFor(String what, Cond cond) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.ok()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the looper run (ButterKnife drops a second click until it has). */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The first view of this class under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
