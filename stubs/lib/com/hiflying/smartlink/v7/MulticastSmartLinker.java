// Stand-in for HiFlying SmartLink v7: hands the Wi-Fi credentials by UDP to the simulated module and reports its answer.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * Sends "ssid\npassword" (UTF-8) once a second to system properties jinyu.smartlink.host:jinyu.smartlink.port
 * (default 127.0.0.1:48899) until the module answers "mac,ip" (onLinked, then onCompleted) or 60 s pass (onTimeOut).
 */
public class MulticastSmartLinker implements ISmartLinker {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long TIMEOUT_MS = 60 * 1000;
    private static MulticastSmartLinker instance;

    private volatile OnSmartLinkListener listener;
    private volatile DatagramSocket socket;

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void start(Context context, String password, String... ssid) throws Exception {
        stop();
        // The credentials go as one plain UDP datagram to a single configured address each second.
        // The HiFlying library instead spreads them over multicast traffic, so a real module on
        // the network does not answer this stub.
        final InetAddress host = InetAddress.getByName(System.getProperty("jinyu.smartlink.host", "127.0.0.1"));
        final int port = Integer.parseInt(System.getProperty("jinyu.smartlink.port", "48899"));
        final byte[] request = ((ssid.length > 0 && ssid[0] != null ? ssid[0] : "") + "\n"
                + (password != null ? password : "")).getBytes(UTF8);
        final DatagramSocket s = new DatagramSocket();
        s.setSoTimeout(1000);
        socket = s;
        new Thread("smartlink") {
            @Override
            public void run() {
                long deadline = System.currentTimeMillis() + TIMEOUT_MS;
                byte[] buf = new byte[256];
                try {
                    while (socket == s && System.currentTimeMillis() < deadline) {
                        s.send(new DatagramPacket(request, request.length, host, port));
                        DatagramPacket reply = new DatagramPacket(buf, buf.length);
                        try {
                            s.receive(reply);
                        } catch (SocketTimeoutException e) {
                            continue;
                        }
                        String[] parts = new String(buf, 0, reply.getLength(), UTF8).trim().split(",");
                        if (parts.length >= 2) {
                            report(s, new SmartLinkedModule(parts[0].trim(), parts[1].trim()));
                            return;
                        }
                    }
                    report(s, null);
                } catch (Exception e) {
                    // A closed socket means stop() was called; nothing is reported then.
                    if (socket == s) {
                        report(s, null);
                    }
                }
            }
        }.start();
    }

    /** On the main thread: onLinked then onCompleted for a module, onTimeOut for none; nothing once stopped. */
    private void report(final DatagramSocket s, final SmartLinkedModule module) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnSmartLinkListener l = listener;
                if (socket != s) {
                    return;
                }
                stop();
                if (l == null) {
                    return;
                }
                if (module != null) {
                    l.onLinked(module);
                    l.onCompleted();
                } else {
                    l.onTimeOut();
                }
            }
        });
    }

    @Override
    public synchronized void stop() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
    }
}
