/*
 * Shared helpers for the screen tests: they create and log in a new account on the shared
 * ApiServer through the app's own ApiClient, bind devices to it, record what the app sends to
 * NetworkService, pump the main looper until a condition holds, and find a fragment by type. login
 * must run before addDevice, because addDevice reads the token that login stores in UserPrefs.
 * Phone numbers and MAC addresses are both drawn from one counter, so within a run no value
 * repeats.
 */
package com.pelralia.jinyu.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pelralia.jinyu.bean.HttpLogin;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.ApiService;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helper: a fresh account on the HTTP stand-in, logged in the way LoginFragment stores a login. */
public class TestAccount {
    /**
     * Seeded from the clock and reduced below 10,000,000, then only incremented, so values never
     * repeat within a run.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 10_000_000L);

    /**
     * ApiServer.shared may throw checked exceptions; they are rethrown unchecked so lambdas and
     * tests need no throws clause.
     */
    public static ApiServer server() {
        try {
            return ApiServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * server() is called only for its effect of making sure the shared server exists before the
     * client is used.
     */
    public static ApiService api() {
        server();
        return ApiClient.getInstance().apiService;
    }

    /** Registers and logs in a new phone number; returns it. */
    public static String login() {
        // Registers the recording messenger first so any activity started after login binds to it;
        // the list it returns is not used here.
        serviceMessages();
        // Builds an 11-digit number from 138 plus the counter mod 100,000,000 padded to 8 digits;
        // for example, a counter of 4,200,017 gives 13804200017.
        String phone = String.format("138%08d", SEQ.incrementAndGet() % 100_000_000L);
        api().sendSmsCode("k", phone).blockingFirst();
        // The SMS code is read back from the server itself, so sign-up needs no real message.
        api().signUpNew("k", phone, server().smsCode(phone), "pw-hash").blockingFirst();
        HttpLogin login = api().login("k", phone, "pw-hash", "1", "1", "").blockingFirst();
        UserPrefs.setUsername(phone);
        UserPrefs.setPassword("123456");
        // Later API calls such as addDevice and getDeviceList read this token and send it as their
        // "token" parameter.
        UserPrefs.setToken(login.getUserToken());
        return phone;
    }

    public static String newMac() {
        // AC followed by the counter as 10 upper-case hex digits, giving 12 characters; for
        // example, a counter of 255 gives AC00000000FF.
        return String.format("AC%010X", SEQ.incrementAndGet());
    }

    /** Binds a device to the logged-in user on the server. */
    public static void addDevice(String mac, String name, String type) {
        Map<String, String> p = new HashMap<>();
        p.put("token", UserPrefs.getToken());
        p.put("macAddress", mac);
        p.put("deviceName", name);
        p.put("deviceType", type);
        // blockingFirst waits for the server's reply, and a refused bind fails the test at once
        // instead of later on a list count.
        if (!api().addDevice(p).blockingFirst().isSuccess()) {
            fail("addDevice refused");
        }
    }

    /** BaseActivity binds NetworkService on resume; a messenger that records the message codes stands in for it. */
    public static List<Integer> serviceMessages() {
        final List<Integer> whats = new ArrayList<>();
        // The Handler runs on the main looper, so codes are only recorded when that looper is
        // idled, as waitFor does.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        });
        // From now on Robolectric hands this binder to any bindService call for NetworkService in
        // the application.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), NetworkService.class), service.getBinder());
        return whats;
    }

    public static void waitFor(BooleanSupplier condition) {
        // The deadline is five seconds of wall-clock time. The looper is idled before every check,
        // so conditions that wait on posted tasks can become true. The condition is checked once
        // more before the deadline fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeping between rounds lets background threads, such as network calls to the
                // server, deliver their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type held by the activity's fragment manager; nested
        // child fragments are not searched.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
