// Stand-in for one appliance's Wi-Fi module: answers discovery, lock, interval, info, firmware and passthrough frames.
package com.pelralia.jinyu.standin.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class SimDevice {
    public final String mac;
    public final int type;
    public final int company;
    public final byte[] auth = {(byte) 0x92, (byte) 0xA5};
    public final InetAddress ip;
    /** On the Wi-Fi network; a device made with joined=false waits for SmartLink/SmartConfig. */
    public volatile boolean joined = true;
    public volatile boolean locked;
    public volatile String name;
    public volatile String version = "1.5";
    /** The firmware the cloud offers (0x85); 'd' with this URL installs it. */
    public volatile String offeredVersion = version;
    public volatile String offeredUrl = "";
    /** Seconds, answered to 'a' (0x61) on the LAN. */
    public volatile int interval = 10;
    /** The Wi-Fi credentials it was provisioned with, and whether the cloud still has to announce it (0x43). */
    public volatile String credentials;
    public volatile boolean announce;

    private DatagramSocket socket;
    private volatile SocketAddress app;
    private volatile Sink cloud;
    private int pushSeq;

    public interface Sink {
        void push(byte[] frame);
    }

    protected SimDevice(String mac, int type, int company, String name, String ip) {
        this.mac = mac.toUpperCase();
        this.type = type;
        this.company = company;
        this.name = name;
        try {
            this.ip = InetAddress.getByName(ip);
        } catch (IOException e) {
            throw new IllegalArgumentException(ip, e);
        }
    }

    /** Answers one passthrough payload (after the 0x01) with device-data payloads (without the 0x02). */
    protected abstract List<byte[]> passthrough(byte[] data);

    /** The current state as device-data payloads, sent unasked by report(). */
    protected abstract List<byte[]> state();

    public void setCloud(Sink cloud) {
        this.cloud = cloud;
    }

    /** Put on the network by provisioning: the cloud announces it in deploy mode. */
    public void provision(String credentials) {
        this.credentials = credentials;
        this.announce = true;
        this.joined = true;
    }

    /** A frame from this device, with its identity in the header. */
    public byte[] frame(int seq, byte... payload) {
        return Frames.build(0x02 | (locked ? 0x04 : 0), Frames.hex(mac), seq, type, company, auth, payload);
    }

    /** The reply frames to one request frame; empty when it is not for this device. */
    public synchronized List<byte[]> handle(byte[] f) {
        byte[] to = Frames.mac(f);
        boolean broadcast = Arrays.equals(to, Frames.ANY_MAC);
        if (!joined || !(broadcast || Frames.hex(to).equals(mac))) {
            return Collections.emptyList();
        }
        int cmd = Frames.cmd(f);
        byte[] a = Frames.args(f);
        int seq = Frames.seq(f);
        List<byte[]> out = new ArrayList<byte[]>();
        if (cmd == 0x23) {
            // a broadcast search names the type it looks for
            if (!broadcast || (f[12] & 0xFF) == type) {
                byte[] p = new byte[11];
                p[0] = 0x23;
                System.arraycopy(ip.getAddress(), 0, p, 1, 4);
                System.arraycopy(Frames.hex(mac), 0, p, 5, 6);
                out.add(frame(seq, p));
            }
        } else if (broadcast) {
            return out;
        } else if (cmd == 0x24) {
            out.add(frame(seq, (byte) 0x24, (byte) (locked ? 0 : 1)));
        } else if (cmd == 0x61) {
            out.add(frame(seq, (byte) 0x61, (byte) (interval >> 8), (byte) interval));
        } else if (cmd == 0x62) {
            out.add(info(seq));
        } else if (cmd == 0x83) {
            out.add(frame(seq, (byte) 0x83, (byte) 1));
        } else if (cmd == 0x85) {
            byte[] v = offeredVersion.getBytes();
            byte[] u = offeredUrl.getBytes();
            out.add(frame(seq, concat(new byte[]{(byte) 0x85, (byte) v.length}, v, new byte[]{(byte) u.length}, u)));
        } else if (cmd == 0x64) {
            if (a.length > 0 && !offeredUrl.isEmpty() && offeredUrl.equals(new String(a, 1, Math.min(a[0] & 0xFF, a.length - 1)))) {
                version = offeredVersion;
            }
            out.add(info(seq));
        } else if (cmd == 0x86 && a.length >= 2) {
            out.add(a[1] == (byte) 0x84 ? frame(seq, (byte) 0x84, a[0], (byte) 1) : frame(seq, concat(new byte[]{(byte) 0x86}, a)));
        } else if (cmd == 0x01) {
            for (byte[] p : passthrough(a)) {
                out.add(frame(seq, concat(new byte[]{0x02}, p)));
            }
        }
        return out;
    }

    private byte[] info(int seq) {
        byte[] n = name.getBytes();
        byte[] v = version.getBytes();
        return frame(seq, concat(new byte[]{0x62, 0, (byte) n.length}, n, new byte[]{(byte) v.length}, v));
    }

    /** Sends the current state unasked, to the app that last spoke on the LAN and through the cloud. */
    public void report() {
        List<byte[]> frames = new ArrayList<byte[]>();
        synchronized (this) {
            for (byte[] p : state()) {
                frames.add(frame(pushSeq++ & 0x7FFF, concat(new byte[]{0x02}, p)));
            }
        }
        for (byte[] f : frames) {
            send(f, app);
            Sink c = cloud;
            if (c != null && joined) {
                c.push(f);
            }
        }
    }

    /** Handles one datagram from the LAN (its own socket or the broadcast address) and answers the sender. */
    void receive(byte[] data, int length, SocketAddress from) {
        byte[] f = Frames.check(data, length);
        if (f == null) {
            return;
        }
        List<byte[]> replies = handle(f);
        if (!replies.isEmpty()) {
            app = from;
        }
        for (byte[] r : replies) {
            send(r, from);
        }
    }

    private void send(byte[] f, SocketAddress to) {
        DatagramSocket s = socket;
        if (s == null || to == null) {
            return;
        }
        try {
            s.send(new DatagramPacket(f, f.length, to));
        } catch (IOException e) {
            // the app went away; the next request sets a new address
        }
    }

    synchronized void open(int port) throws IOException {
        final DatagramSocket s = new DatagramSocket(new InetSocketAddress(ip, port));
        socket = s;
        Thread t = new Thread("device-" + mac) {
            @Override
            public void run() {
                byte[] buf = new byte[512];
                while (!s.isClosed()) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    try {
                        s.receive(p);
                    } catch (IOException e) {
                        return;
                    }
                    receive(buf, p.getLength(), p.getSocketAddress());
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        app = null;
    }

    static int sum(byte[] b, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += b[i] & 0xFF;
        }
        return s;
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        n = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, n, p.length);
            n += p.length;
        }
        return out;
    }
}
