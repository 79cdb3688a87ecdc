// Stand-in for the home Wi-Fi LAN on loopback: each device on its own 127.x address, the broadcast address, and the SmartLink / SmartConfig provisioning listeners.
package com.pelralia.jinyu.standin.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimLan {
    public static final String BROADCAST = "127.255.255.255";
    /** The app's UDP target port, and the SmartConfig port and its answer port (the code's values). */
    public static final int DEVICE_PORT = 19130, SMARTCONFIG_PORT = 8888, SMARTCONFIG_REPLY_PORT = 8801;

    private final List<SimDevice> devices;
    private final List<DatagramSocket> sockets = new ArrayList<DatagramSocket>();
    private SimDevice configured;
    private final List<Integer> runs = new ArrayList<Integer>();
    private long lastFrame;

    private interface Receiver {
        void receive(DatagramSocket s, byte[] data, int length, SocketAddress from) throws IOException;
    }

    public SimLan(SimDevice... devices) {
        this.devices = Arrays.asList(devices);
    }

    /** Binds everything and points the app's settings at it. */
    public synchronized void start() throws IOException {
        for (SimDevice d : devices) {
            d.open(DEVICE_PORT);
        }
        // A real broadcast is delivered by the network to each host on its own; here one socket
        // bound to the loopback broadcast address receives each datagram and passes the same bytes
        // to every device in list order, all on this one listener thread.
        listen(new InetSocketAddress(BROADCAST, DEVICE_PORT), new Receiver() {
            @Override
            public void receive(DatagramSocket s, byte[] data, int length, SocketAddress from) {
                for (SimDevice d : devices) {
                    d.receive(data, length, from);
                }
            }
        });
        DatagramSocket link = listen(new InetSocketAddress("127.0.0.1", 0), new Receiver() {
            @Override
            public void receive(DatagramSocket s, byte[] data, int length, SocketAddress from) throws IOException {
                smartLink(s, new String(data, 0, length, "UTF-8"), from);
            }
        });
        String configHost = System.getProperty("jinyu.smartconfig.host", "127.0.0.1");
        listen(new InetSocketAddress(configHost, SMARTCONFIG_PORT), new Receiver() {
            @Override
            public void receive(DatagramSocket s, byte[] data, int length, SocketAddress from) throws IOException {
                smartConfig(s, length, ((InetSocketAddress) from).getAddress());
            }
        });
        System.setProperty("jinyu.broadcastAddress", BROADCAST);
        System.setProperty("jinyu.lanOnLoopback", "true");
        System.setProperty("jinyu.smartlink.host", "127.0.0.1");
        System.setProperty("jinyu.smartlink.port", String.valueOf(link.getLocalPort()));
        System.setProperty("jinyu.smartconfig.host", configHost);
        if (System.getProperty("jinyu.udpPort") == null) {
            DatagramSocket free = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
            System.setProperty("jinyu.udpPort", String.valueOf(free.getLocalPort()));
            free.close();
        }
    }

    public synchronized void stop() {
        for (DatagramSocket s : sockets) {
            s.close();
        }
        sockets.clear();
        for (SimDevice d : devices) {
            d.close();
        }
    }

    /** SmartLink: "ssid\npassword" goes to the first washer / water purifier still off the network; it answers "mac,ip". */
    private synchronized void smartLink(DatagramSocket s, String credentials, SocketAddress from) throws IOException {
        for (SimDevice d : devices) {
            if (!d.joined && !(d instanceof AirCleaner)) {
                d.provision(credentials);
                byte[] answer = (d.mac + "," + d.ip.getHostAddress()).getBytes("UTF-8");
                s.send(new DatagramPacket(answer, answer.length, from));
                return;
            }
        }
    }

    /**
     * SmartConfig: the password is coded in datagram lengths, runs of equal length:
     * 1, 7, len, 14, then each byte + 256 * (i % 4) with 14 between, 20, checksum. A complete run set puts the
     * waiting air cleaner on the network; it answers A0 B0 MAC(6) sum to the sender's port 8801.
     */
    private synchronized void smartConfig(DatagramSocket s, int length, InetAddress from) throws IOException {
        long now = System.currentTimeMillis();
        if (now - lastFrame > 250) {
            runs.clear();
        }
        lastFrame = now;
        if (!runs.isEmpty() && runs.get(runs.size() - 1) == length) {
            return;
        }
        runs.add(length);
        String password = decode(runs);
        if (password == null) {
            return;
        }
        runs.clear();
        for (SimDevice d : devices) {
            if (!d.joined && d instanceof AirCleaner) {
                d.provision(password);
                configured = d;
                break;
            }
        }
        if (configured != null) {
            byte[] answer = new byte[9];
            answer[0] = (byte) 0xA0;
            answer[1] = (byte) 0xB0;
            System.arraycopy(Frames.hex(configured.mac), 0, answer, 2, 6);
            answer[8] = (byte) SimDevice.sum(answer, 2, 8);
            s.send(new DatagramPacket(answer, answer.length, from, SMARTCONFIG_REPLY_PORT));
        }
    }

    private static String decode(List<Integer> r) {
        if (r.size() < 7 || r.get(0) != 1 || r.get(1) != 7) {
            return null;
        }
        int len = r.get(2);
        int k = len == 14 ? 3 : 4;
        if (len != 14 && r.get(3) != 14 || r.size() != k + 2 * len - 1 + 2) {
            return null;
        }
        byte[] pw = new byte[len];
        int sum = 0;
        for (int i = 0; i < len; i++, k += 2) {
            pw[i] = (byte) (r.get(k) - 256 * (i % 4));
            sum += pw[i];
            if (i < len - 1 && r.get(k + 1) != 14) {
                return null;
            }
        }
        int cks = sum & 0xFF;
        if (r.get(k - 1) != 20 || r.get(k) != (cks != 0 ? cks : 256)) {
            return null;
        }
        return new String(pw);
    }

    private DatagramSocket listen(SocketAddress at, final Receiver receiver) throws IOException {
        final DatagramSocket s = new DatagramSocket(at);
        sockets.add(s);
        Thread t = new Thread("lan-" + at) {
            @Override
            public void run() {
                byte[] buf = new byte[2048];
                while (!s.isClosed()) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    try {
                        s.receive(p);
                        receiver.receive(s, buf, p.getLength(), p.getSocketAddress());
                    } catch (IOException e) {
                        if (s.isClosed()) {
                            return;
                        }
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return s;
    }
}
