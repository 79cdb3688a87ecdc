package com.pelralia.jinyu.air;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.protocol.engine.PacketEncoder;
import com.pelralia.jinyu.protocol.engine.ReceivedDataParser;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.standin.device.AirCleaner;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One air cleaner (type F1) in DeviceManager and as a simulated device. The rig stands where
 * NetworkService's local link stands: each request a screen sends to the service's Messenger is
 * framed with the app's PacketEncoder as the service frames it, answered by the simulated air
 * cleaner, and its reply frames go through the app's ReceivedDataParser; 12312 and 12321 go back
 * to the registered screens as the service sends them.
 */
class AirRig extends Handler {
    private static int count;
    final String mac;
    final SecondaryDevice device = new SecondaryDevice();
    final AirCleaner air;
    /** The ED E1 payloads the simulated device received, in order. */
    final List<byte[]> received = new ArrayList<>();
    private final List<Messenger> clients = new ArrayList<>();

    AirRig() throws IOException {
        super(Looper.getMainLooper());
        ApiServer.shared();
        mac = String.format("B1C2D3%06X", (System.nanoTime() + ++count) & 0xFFFFFF);
        air = new AirCleaner(mac, "127.0.9.1") {
            @Override
            protected List<byte[]> passthrough(byte[] d) {
                received.add(d);
                return super.passthrough(d);
            }
        };
        air.model = 0;
        device.setMacAddress(mac);
        device.setDeviceType("F1");
        device.setCompanyCode("D1");
        device.setAuthCode("92A5");
        device.setDeviceName("空气净化器");
        device.setCity("北京");
        device.setLocalConnect(true);
        DeviceManager.getInstance().addDeviceSilently(device);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetworkService.class),
                new Messenger(this).getBinder());
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.obj instanceof Bundle ? (Bundle) msg.obj : null;
        switch (msg.what) {
            case 1:
                clients.add(msg.replyTo);
                break;
            case 2:
                clients.remove(msg.replyTo);
                break;
            case 4133:
                relay(PacketEncoder.buildControlPacket(device, b.getByteArray("data")));
                broadcast(12312);
                break;
            case 4134:
                relay(PacketEncoder.buildStatusRequestPacket(device));
                break;
            case 4136:
                relay(PacketEncoder.buildModelQueryPacket(device));
                break;
            case 4115:
                relay(PacketEncoder.buildTimerQueryPacket(device, b.getByte("bata")));
                break;
            case 4114:
                relay(PacketEncoder.buildTimerSettingPacket(device, (TimeSwitcher) b.getParcelable("time_switcher")));
                broadcast(12321);
                break;
            default:
                break;
        }
    }

    private void relay(byte[] frame) {
        for (byte[] reply : air.handle(frame)) {
            ReceivedDataParser.parseFromBytes(reply, null);
        }
    }

    private void broadcast(int what) {
        for (Messenger m : clients) {
            try {
                m.send(Message.obtain(null, what));
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last command of this kind (ED E1 cmd ...) the device received, or null. */
    byte[] last(int cmd) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i)[2] == cmd) {
                return received.get(i);
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP and timer threads post to it). */
    static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 6000;
        while (true) {
            idle();
            if (cond.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
