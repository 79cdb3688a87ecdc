/*
 * Runs NetworkService end to end under Robolectric, against a simulated LAN and a cloud server on
 * loopback. Each test registers the devices the account knows, binds to the service and talks to
 * it only through Messenger messages. Replies the service sends to the test's client are recorded
 * by their what code. waitFor advances the main looper while polling the shared device objects and
 * the Mobile singleton until the expected state appears. Tests cover reaching the cloud and LAN
 * devices, a washer command, a lost heartbeat, a network change and a firmware upgrade from the
 * Wi-Fi upgrade screen.
 */
package com.pelralia.jinyu.network;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.washmachine.more.WifiUpgradeActivity;

import com.pelralia.jinyu.bean.Mobile;
import com.pelralia.jinyu.main.TestAccount;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.standin.cloud.CloudServer;
import com.pelralia.jinyu.standin.device.SimDevice;
import com.pelralia.jinyu.standin.device.SimLan;
import com.pelralia.jinyu.standin.device.Washer;
import com.pelralia.jinyu.standin.device.WaterPurifier;
import com.pelralia.jinyu.utils.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NetworkService driven through its Messenger, against the cloud and the simulated LAN on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private SimLan lan;
    private CloudServer cloud;
    private ServiceController<NetworkService> service;
    private Messenger messenger;
    /**
     * Codes of the messages the service sends back, in arrival order; a copy-on-write list lets
     * waitFor read while the handler appends.
     */
    private final List<Integer> received = new CopyOnWriteArrayList<>();

    /** Puts the devices on the LAN and in the cloud, logs the user in and starts the service as login does. */
    private void start(SimDevice[] onLan, SimDevice[] inCloud, int heartbeat) throws Exception {
        // Cleared before the LAN and service start, so a value set earlier in the same JVM does
        // not stay in force.
        System.clearProperty("jinyu.udpPort");
        lan = new SimLan(onLan);
        lan.start();
        cloud = new CloudServer(inCloud);
        // The heartbeat test passes 1 so the loss shows soon after the server stops; the others
        // pass 30.
        cloud.heartbeatInterval = heartbeat;
        cloud.start();
        // Mobile and DeviceManager are singletons that outlive a test, so the connection flag and
        // device list are reset here.
        Mobile.getInstance().connected = false;
        DeviceManager.getInstance().clearDevices();
        UserPrefs.setUsername("13800000007");
        UserPrefs.setPassword("secret");
        service = Robolectric.buildService(NetworkService.class).create();
        // onBind returns the binder of the service's Messenger, so every request below is a
        // Message.
        messenger = new Messenger(service.get().onBind(new Intent()));
        // Code 1 carries a replyTo whose handler records the what of every reply into received.
        Message hello = Message.obtain(null, 1);
        // The handler runs on the main looper, so replies reach received only when waitFor idles
        // it.
        hello.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
            }
        });
        messenger.send(hello);
    }

    /** A device as the server's device list gives it. */
    private static SecondaryDevice known(SimDevice d) {
        SecondaryDevice sd = new SecondaryDevice();
        sd.setMacAddress(d.mac);
        // Type and company become two uppercase hex digits; for example, 0xF2 gives "F2".
        sd.setDeviceType(String.format("%02X", d.type));
        sd.setCompanyCode(String.format("%02X", d.company));
        sd.setAuthCode("92A5");
        sd.setDeviceName(d.name);
        // The object returned is the one registered, so state the service writes to it is visible
        // to the test.
        DeviceManager.getInstance().addDeviceSilently(sd);
        return sd;
    }

    /**
     * Polls until condition holds or millis of real time pass, and returns false on timeout; if
     * millis is not positive, it returns false without checking.
     */
    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // the clock of the service's handler threads moves only with the main looper's
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @After
    public void tearDown() throws Exception {
        // Each field stays null if start threw early, hence the null checks.
        if (service != null) {
            service.destroy();
        }
        if (cloud != null) {
            cloud.stop();
        }
        if (lan != null) {
            lan.stop();
        }
        Thread.sleep(200);
    }

    @Test
    public void loginReachesWorkServerAndMarksCloudDeviceOnline() throws Exception {
        WaterPurifier water = new WaterPurifier("A0B1C2000701", "127.0.0.4");
        // Only the cloud holds the purifier and the LAN is empty, so the device can come online
        // only through the server.
        start(new SimDevice[0], new SimDevice[]{water}, 30);
        SecondaryDevice sd = known(water);

        // Every test sends 8193 right after start and only then waits for connection state.
        messenger.send(Message.obtain(null, 8193));

        assertTrue("cloud device online", waitFor(() -> Mobile.getInstance().connected && sd.isOnline(), 8000));
        // Being online through the cloud must not set the local-connection flag.
        assertFalse(sd.isLocalConnect());
    }

    @Test
    public void deviceOnLanIsFoundByBroadcast() throws Exception {
        Washer washer = new Washer("A0B1C2000702", "127.0.0.2");
        // Only the LAN holds the washer; the cloud has no device.
        start(new SimDevice[]{washer}, new SimDevice[0], 30);
        SecondaryDevice sd = known(washer);

        messenger.send(Message.obtain(null, 8193));

        assertTrue("found on the LAN", waitFor(sd::isLocalConnect, 5000));
        // The address recorded is the one the simulated washer was created with.
        assertEquals("127.0.0.2", sd.getIp());
        // Among the replies the client gets once the device is found, 12290 is the one this test
        // expects.
        assertTrue("clients told of the device list", waitFor(() -> received.contains(12290), 2000));
    }

    @Test
    public void washerCommandChangesWasherAndReplyUpdatesDevice() throws Exception {
        Washer washer = new Washer("A0B1C2000703", "127.0.0.2");
        start(new SimDevice[]{washer}, new SimDevice[0], 30);
        SecondaryDevice sd = known(washer);
        messenger.send(Message.obtain(null, 8193));
        assertTrue(waitFor(sd::isLocalConnect, 5000));

        // A 17-byte status with byte 1 = 5 and byte 5 = 20; the asserts below check that the
        // washer stores these and that the reply maps them to running program 5 and wash time 20.
        byte[] status = new byte[17];
        status[0] = 3;
        status[1] = 5;
        status[5] = 20;
        Bundle b = new Bundle();
        b.putString("mac", sd.getMacAddress());
        b.putByteArray("type", CommandCodes.cmdWashStop);
        b.putByteArray("data", status);
        // Message 4137 carries the device MAC, the command type and the data bytes in its bundle.
        messenger.send(Message.obtain(null, 4137, b));

        // Waiting on the device object means the command went out, the washer answered and the
        // answer was parsed.
        assertTrue("reply parsed", waitFor(() -> sd.getRunningProgram() == 5, 5000));
        assertEquals(5, washer.status[1]);
        assertEquals(20, washer.status[5]);
        assertEquals(20, sd.getWashTime());
    }

    @Test
    public void lostHeartbeatMarksAllDevicesOffline() throws Exception {
        WaterPurifier water = new WaterPurifier("A0B1C2000704", "127.0.0.4");
        start(new SimDevice[0], new SimDevice[]{water}, 1);
        SecondaryDevice sd = known(water);
        messenger.send(Message.obtain(null, 8193));
        assertTrue(waitFor(sd::isOnline, 8000));

        // Stopping the cloud ends the heartbeat while the service keeps running.
        cloud.stop();

        // The device must go offline and the client must get 12293, the same code the
        // network-change test waits for.
        assertTrue("offline after the watchdog", waitFor(() -> !sd.isOnline() && received.contains(12293), 5000));
        // The connected flag is cleared as well.
        assertFalse(Mobile.getInstance().connected);
    }

    @Test
    public void networkChangeResetsAndReconnects() throws Exception {
        WaterPurifier water = new WaterPurifier("A0B1C2000705", "127.0.0.4");
        start(new SimDevice[0], new SimDevice[]{water}, 30);
        SecondaryDevice sd = known(water);
        messenger.send(Message.obtain(null, 8193));
        assertTrue(waitFor(sd::isOnline, 8000));

        // what ConnectionChangeReceiver -> BaseActivity.notifyNetworkChanged sends
        messenger.send(Message.obtain(null, 8208));

        // 12293 comes first; then a new login must bring the device back online within 8 seconds.
        assertTrue("server reset", waitFor(() -> received.contains(12293), 5000));
        assertTrue("logged in again", waitFor(() -> Mobile.getInstance().connected && sd.isOnline(), 8000));
    }

    @Test
    public void wifiUpgradeScreenShowsDeviceVersionAndUpgradesWasher() throws Exception {
        // TestAccount.login runs before its server is used below for the firmware entry.
        TestAccount.login();
        Washer washer = new Washer("A0B1C2000706", "127.0.0.2");
        String url = TestAccount.server().baseUrl() + "files/F2-2.6.bin";
        // The server offers version 2.6 for type F2 and company D2 at url, and the washer is set
        // to offer the same version and URL.
        TestAccount.server().setFirmware("F2", "D2", "2.6", url);
        washer.offeredVersion = "2.6";
        washer.offeredUrl = url;
        start(new SimDevice[]{washer}, new SimDevice[0], 30);
        SecondaryDevice sd = known(washer);
        messenger.send(Message.obtain(null, 8193));
        assertTrue(waitFor(sd::isLocalConnect, 5000));
        // Robolectric answers the activity's bindService for NetworkService with the test's
        // binder, so the screen talks to the same running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), NetworkService.class), messenger.getBinder());

        WifiUpgradeActivity screen = Robolectric.buildActivity(WifiUpgradeActivity.class,
                new Intent().putExtra("mac", washer.mac)).setup().get();
        TextView current = screen.findViewById(R.id.tv_current_version);
        View upgrade = screen.findViewById(R.id.btn_upgrade);
        assertTrue("versions shown", waitFor(() -> upgrade.getVisibility() == View.VISIBLE, 5000));
        // 1.5 is what the screen shows for the washer before the upgrade.
        assertEquals("1.5", current.getText().toString());

        upgrade.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("washer upgraded", waitFor(() -> "2.6".equals(current.getText().toString()), 5000));
        // The simulated washer itself now holds 2.6, not just the screen.
        assertEquals("2.6", washer.version);
    }
}
