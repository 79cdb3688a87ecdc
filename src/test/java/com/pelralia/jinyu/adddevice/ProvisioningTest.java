/*
 * Runs the provisioning screens against simulated devices on a loopback SimLan and against the
 * shared ApiServer over HTTP. setUp points the app's SmartConfig and cloud settings at loopback
 * through system properties, logs in a fresh user for a token, and sets the Wi-Fi gateway to
 * 127.0.0.1. Each test then calls startLan, which creates its simulated devices and a real
 * NetworkService whose binder the screens receive. waitFor runs the main looper while it polls,
 * because the devices answer on other threads. tearDown stops the LAN and the service and waits
 * until the app's UDP port can be bound again, so the next test's service can start.
 */
package com.pelralia.jinyu.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.adddevice.AddAirProcessActivity;
import com.pelralia.jinyu.activity.device.adddevice.AddFinishedActivity;
import com.pelralia.jinyu.activity.device.adddevice.AddProcessActivity;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.standin.device.AirCleaner;
import com.pelralia.jinyu.standin.device.SimDevice;
import com.pelralia.jinyu.standin.device.SimLan;
import com.pelralia.jinyu.standin.device.Washer;
import com.pelralia.jinyu.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** B6, B7, B8, B9: Wi-Fi provisioning against the simulated devices on loopback, and the new device's registration. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    /**
     * Created by startLan; tearDown dereferences it and service without a null check, so every
     * test must call startLan.
     */
    private SimLan lan;
    private ApiServer api;
    /**
     * The user token from setUp's login; the washer test polls the device list with it.
     */
    private String token;
    /**
     * Kept so that tearDown can destroy the same service instance the screens were bound to.
     */
    private ServiceController<NetworkService> service;

    @Before
    public void setUp() throws Exception {
        System.setProperty("jinyu.smartconfig.interface", "lo");
        System.setProperty("jinyu.smartconfig.host", "127.0.0.1");
        System.setProperty("jinyu.cloudHost", "127.0.0.1");
        System.setProperty("jinyu.cloudPort", "1");
        api = ApiServer.shared();
        // nanoTime makes the uid new on each run, so the login creates a fresh account on the
        // shared server.
        String uid = "adddev" + System.nanoTime();
        String login = post("api/account/other/login", "uid=" + uid + "&type=wx&password=x&nickname=n&sex=1");
        // Because of the greedy .* on both sides, the whole body is replaced by the single
        // capture, which is the userToken value. A body without that key is returned unchanged.
        token = login.replaceAll(".*\"userToken\":\"([^\"]+)\".*", "$1");
        UserPrefs.setToken(token);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1
        // The shadow WifiManager hands this DhcpInfo to the app, so a gateway lookup yields
        // loopback.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** The LAN with these devices, then the service the screens bind to, as it runs after login (8193 starts the LAN receiver). */
    private void startLan(SimDevice... devices) throws Exception {
        lan = new SimLan(devices);
        lan.start();
        // create() runs only onCreate; onBind is then called directly to get the binder that
        // bindService will return.
        service = Robolectric.buildService(NetworkService.class).create();
        IBinder binder = service.get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), NetworkService.class), binder);
        // bound in onResume, before a fast loopback SmartLink answer is handed to the screen (it drops it unbound)
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        // This is sent after the binding is in place, so the service is started the same way a
        // logged-in app would start it.
        new Messenger(binder).send(Message.obtain(null, 8193));
    }

    @After
    public void tearDown() throws Exception {
        // Stops the simulated devices first, so nothing answers while the service shuts down.
        lan.stop();
        System.clearProperty("jinyu.cloudHost");
        System.clearProperty("jinyu.cloudPort");
        // the service closes the app's UDP socket on a thread of its own; the next test binds it again
        service.destroy();
        // a stopped SmartConfigSender thread notices only after its pause; a new start before that revives it
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Any thread that has the sender's class name anywhere in its stack is matched, and
            // each is given up to 5 seconds to end.
            if (Arrays.toString(t.getStackTrace()).contains("SmartConfigSender")) {
                t.join(5000);
            }
        }
        // Tries to bind the app's UDP port up to 40 times, 50 ms apart (about 2 seconds). It
        // returns on the first success and ends quietly if every try fails.
        for (int i = 0; i < 40; i++) {
            try {
                new DatagramSocket(Integer.getInteger("jinyu.udpPort")).close();
                return;
            } catch (SocketException e) {
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void washerProvisionedThroughSmartLinkIsRegistered() throws Exception {
        // The MAC is ten fixed hex digits plus the low byte of nanoTime as two hex digits; for
        // example, nanoTime ending in 0x3C gives A0B1C2D3E43C. Repeated runs on the shared server
        // therefore seldom reuse a MAC.
        Washer washer = new Washer("A0B1C2D3E4" + String.format("%02X", (int) (System.nanoTime() & 0xFF)), "127.0.8.2");
        washer.joined = false;
        startLan(washer);
        final String mac = washer.mac;

        // Index 1, with the password 12345678 added by start.
        ActivityController<AddProcessActivity> controller = start(AddProcessActivity.class, 1);
        final AddProcessActivity activity = controller.get();
        waitFor(() -> DeviceManager.getInstance().getDevice(mac) != null
                && activity.findViewById(R.id.rl_successful).getVisibility() == View.VISIBLE);
        assertEquals("F2", DeviceManager.getInstance().getDevice(mac).getDeviceType());
        // The washer's credentials text holds the password after its first newline, which shows
        // that the extra from start reached the device.
        assertEquals("12345678", washer.credentials.substring(washer.credentials.indexOf('\n') + 1));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_container).getVisibility());
        // Registration on the server finishes separately from the screen, so the device list is
        // polled until it contains the MAC.
        waitFor(() -> get("app/device/getList?token=" + token).contains(mac));
        controller.destroy();
    }

    @Test
    public void deviceThatNeverAnswersEndsOnFailurePage() throws Exception {
        // No devices are on the LAN, so no provisioning answer ever arrives.
        startLan();
        ActivityController<AddProcessActivity> controller = start(AddProcessActivity.class, 2);
        // Advances the looper clock by 61 seconds, which runs delayed tasks in that window without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AddFinishedActivity.class.getName(), next.getComponent().getClassName());
        // The index is carried through to the failure page.
        assertEquals(2, next.getIntExtra("index", -1));
        controller.destroy();
    }

    @Test
    public void airCleanerAnswersSmartConfigOn8801() throws Exception {
        AirCleaner air = new AirCleaner("B0C1D2E3F4" + String.format("%02X", (int) (System.nanoTime() & 0xFF)), "127.0.8.3");
        air.joined = false;
        startLan(air);
        // These are the same title and password extras that WifiActivity puts on its Intent to
        // this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAirProcessActivity.class)
                .putExtra("title", "添加空气净化器").putExtra("password", "ab1");
        final ActivityController<AddAirProcessActivity> controller =
                Robolectric.buildActivity(AddAirProcessActivity.class, intent).setup();
        // configSucceeded is a private field read by reflection; waitFor repeats the read until it
        // is true.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(controller.get(), "configSucceeded"));
        assertEquals("ab1", air.credentials);
        // After 31 more seconds of looper time, the screen still shows success and has started no
        // other screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rl_successful).getVisibility());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void airScreenComesBackAfterStop() throws Exception {
        startLan();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAirProcessActivity.class)
                .putExtra("title", "添加空气净化器").putExtra("password", "ab1");
        ActivityController<AddAirProcessActivity> controller =
                Robolectric.buildActivity(AddAirProcessActivity.class, intent).setup();
        // leaving the screen and coming back restarts its timers (they used to be dropped in onStop)
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.destroy();
    }

    /**
     * setup() runs create, start and resume; every screen gets the same password extra, 12345678.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("index", index).putExtra("password", "12345678");
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The 15-second deadline is real time. The looper is drained before each check so that posts
     * from network threads run, and the deadline is only tested after a failed check.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /**
     * HttpURLConnection.getInputStream throws IOException on an HTTP error status, so a failed
     * request fails the test.
     */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return read(c.getInputStream());
    }

    private String get(String path) throws Exception {
        return read(new URL(api.baseUrl() + path).openStream());
    }

    private static String read(InputStream in) {
        // With the "\A" delimiter the whole stream is a single token; an empty stream yields "".
        // Closing the Scanner closes the stream.
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
