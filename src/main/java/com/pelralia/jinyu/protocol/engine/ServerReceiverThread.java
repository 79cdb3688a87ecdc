/*
 * Reads frames from one server socket on its own thread and turns each parsed result into Handler
 * messages for the app side and the device side. Each loop calls
 * ReceivedDataParser.parseFromStream, which blocks until a frame arrives, and then dispatches on
 * the command byte. The loop runs until closeConnection sets the stop flag, or until a read fails,
 * which closes the socket and ends the thread.
 */
package com.pelralia.jinyu.protocol.engine;

import android.os.Handler;
import android.util.Log;

import com.pelralia.jinyu.bean.Mobile;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Map;

public class ServerReceiverThread extends Thread {

    private Socket socket;
    private Handler clientHandler;
    private Handler deviceHandler;
    private LocationPrefs regionInfo;
    /**
     * Checked only at the top of each loop, so a parse already waiting on the stream finishes or
     * fails before the flag takes effect.
     */
    private boolean shouldStop;

    public ServerReceiverThread(Socket socket, Handler clientHandler,
            Handler deviceHandler, LocationPrefs regionInfo) {
        this.socket = socket;
        this.clientHandler = clientHandler;
        this.deviceHandler = deviceHandler;
        this.regionInfo = regionInfo;
    }

    /**
     * Closing the socket also makes a read blocked on its input stream fail with an IOException,
     * which ends the loop in run.
     */
    public void closeConnection() {
        this.shouldStop = true;
        if (null != socket) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }
    }

    @Override
    public void run() {
        // A connection closed before the thread starts leaves socket null, and the thread exits at
        // once.
        if (null == socket) {
            return;
        }
        InputStream in = null;
        try {
            in = this.socket.getInputStream();
        } catch (IOException e1) {
            Log.e("ServerReceiverThread", e1.getMessage(), e1);
        }
        if (in == null) {
            return;
        }
        LogUtil.debug("ServerReceiverThread", "shouldStop: " + this.shouldStop);
        while (!this.shouldStop) {
            Mobile mobile = Mobile.getInstance();
            Map<String, Object> m = null;
            try {
                m = ReceivedDataParser.parseFromStream(in, this.regionInfo);
            } catch (IOException e) {
                e.printStackTrace();
                // Any read or decode failure is treated as a lost connection: the socket is closed
                // and the thread ends instead of retrying.
                closeConnection();
                return;
            }
            if (m != null) {
                SecondaryDevice device = (SecondaryDevice) m.get("device");
                // A non-null map always carries the command, so unboxing it here is safe; device
                // may still be null for unknown MACs.
                byte cmdType = (Byte) m.get("cmdType");
                String markNew = (String) m.get("marknew");
                String findDev = (String) m.get("findDevice");
                switch (cmdType) {
                    // The device side is told only about online devices that are not already
                    // reached locally; the app side is told on every such status frame.
                    case -125: {
                        if (device != null && device.isOnline()) {
                            if (!device.isLocalConnect()) {
                                deviceHandler.sendMessage(deviceHandler.obtainMessage(
                                        4101, device));
                            }
                        }
                        clientHandler.sendEmptyMessage(12290);
                        break;
                    }
                    // Removing pending copies first keeps at most one 12310 message queued; status
                    // frames then also refresh the device, like a deploy.
                    case 2:
                        clientHandler.removeMessages(12310);
                        clientHandler.sendEmptyMessage(12310);
                        // falls through to the device refresh below
                    case 67: {
                        deviceHandler.sendMessage(deviceHandler.obtainMessage(
                                8197, device));
                        // The new and found flags come only from the deploy path, so for status
                        // frames neither branch runs and only the device refresh above is sent.
                        if (markNew != null && markNew.equals("findnew")) {
                            clientHandler.sendEmptyMessage(12320);
                            if (device.getLockStatus() == 0) {
                                clientHandler.sendMessage(clientHandler.obtainMessage(
                                        4102, device));
                            }
                        }
                        if (findDev != null && findDev.equals("findDevice")) {
                            clientHandler.sendEmptyMessage(12320);
                            if (device.getLockStatus() == 0) {
                                clientHandler.sendMessage(clientHandler.obtainMessage(
                                        4102, device));
                            }
                        }
                        break;
                    }
                    case -123: {
                        if (device != null) {
                            if (device.getCurrentVersion() != null
                                    && device.getNewVersion() != null) {
                                try {
                                    // An update message is sent only when the current version is
                                    // lower; a version string that cannot be parsed is logged and
                                    // ignored.
                                    if (CommonUtils.compareVersions(device.getCurrentVersion(),
                                            device.getNewVersion()) < 0) {
                                        clientHandler.sendEmptyMessage(12289);
                                    }
                                } catch (NumberFormatException e) {
                                    Log.e("ServerReceiverThread", e.getMessage(), e);
                                }
                            }
                        }
                        break;
                    }
                    case 97: {
                        if (mobile.interval > 0) {
                            // The interval is in seconds: 30 gives 4099 after 30000 ms and 8199
                            // after 45000 ms, and each pending copy is removed first, so every new
                            // interval restarts both timers.
                            int seconds = mobile.interval * 1000;
                            deviceHandler.removeMessages(4099);
                            deviceHandler.sendEmptyMessageDelayed(
                                    4099, seconds);
                            deviceHandler.removeMessages(8199);
                            deviceHandler.sendEmptyMessageDelayed(8199,
                                    (int) (seconds * 1.5f));
                        }
                        break;
                    }
                    case -124: {
                        // The app side is told of each 0x84 frame, whether or not the device is
                        // known.
                        clientHandler.sendEmptyMessage(12311);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

}
