// Stand-in for the cloud dispatcher and work server (TLS on 127.0.0.1): login, heartbeat, deploy announcements, relay to the simulated devices.
package com.pelralia.jinyu.standin.cloud;

import com.pelralia.jinyu.standin.device.Frames;
import com.pelralia.jinyu.standin.device.SimDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServer {
    public static final String KEYSTORE = "stubs/server/cloud-keystore.p12";
    private static final byte[] APP_TAG = "uynijn".getBytes();

    private final List<SimDevice> devices;
    /** Seconds, answered to the heartbeat (0x61). */
    public volatile int heartbeatInterval = 30;
    private ServerSocket dispatcher;
    private ServerSocket work;
    private final Set<Session> sessions = new CopyOnWriteArraySet<Session>();

    public CloudServer(SimDevice... devices) {
        this.devices = Arrays.asList(devices);
    }

    /** Listens on two ephemeral ports of 127.0.0.1 and points the app's cloud settings at the first. */
    public synchronized void start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        File file = new File(System.getProperty("jinyu.cloud.keystore", KEYSTORE));
        InputStream in = new FileInputStream(file);
        try {
            ks.load(in, "changeit".toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        dispatcher = ctx.getServerSocketFactory().createServerSocket(0, 50, lo);
        work = ctx.getServerSocketFactory().createServerSocket(0, 50, lo);
        accept(dispatcher);
        accept(work);
        for (SimDevice d : devices) {
            d.setCloud(new SimDevice.Sink() {
                @Override
                public void push(byte[] frame) {
                    for (Session s : sessions) {
                        if (s.loggedIn) {
                            s.write(frame);
                        }
                    }
                }
            });
        }
        System.setProperty("jinyu.cloudHost", "127.0.0.1");
        System.setProperty("jinyu.cloudPort", String.valueOf(dispatcher.getLocalPort()));
    }

    public synchronized void stop() {
        for (SimDevice d : devices) {
            d.setCloud(null);
        }
        close(dispatcher);
        close(work);
        for (Session s : sessions) {
            close(s.socket);
        }
        sessions.clear();
    }

    private void accept(final ServerSocket server) {
        Thread t = new Thread("cloud-accept-" + server.getLocalPort()) {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        new Session(server.accept()).start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private SimDevice device(byte[] mac) {
        for (SimDevice d : devices) {
            if (d.joined && d.mac.equals(Frames.hex(mac))) {
                return d;
            }
        }
        return null;
    }

    /** One app connection, to the dispatcher or the work server. */
    private class Session extends Thread {
        final Socket socket;
        volatile boolean loggedIn;
        private OutputStream out;

        Session(Socket socket) {
            super("cloud-session");
            setDaemon(true);
            this.socket = socket;
        }

        synchronized void write(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close(socket);
            }
        }

        @Override
        public void run() {
            sessions.add(this);
            try {
                out = socket.getOutputStream();
                InputStream in = socket.getInputStream();
                while (true) {
                    handle(Frames.read(in));
                }
            } catch (IOException e) {
                // the app closed the connection
            } finally {
                sessions.remove(this);
                close(socket);
            }
        }

        private void handle(byte[] f) {
            int cmd = Frames.cmd(f);
            byte[] a = Frames.args(f);
            if (Arrays.equals(Frames.mac(f), Frames.ANY_MAC)) {
                if (cmd == 0x81) {
                    byte[] ip = work.getInetAddress().getAddress();
                    int port = work.getLocalPort();
                    write(Frames.reply(f, (byte) 0x81, ip[0], ip[1], ip[2], ip[3], (byte) (port >> 8), (byte) port));
                } else if (cmd == 0x82) {
                    loggedIn = login(a);
                    write(Frames.reply(f, (byte) 0x82, (byte) (loggedIn ? 0 : 1)));
                } else if (cmd == 0x61) {
                    write(Frames.reply(f, (byte) 0x61, (byte) (heartbeatInterval >> 8), (byte) heartbeatInterval));
                } else if (cmd == 0x86 && loggedIn && a.length >= 2 && a[1] == 0x43 && a[0] == 1) {
                    // deploy mode: announce the devices that joined the network since they were provisioned
                    for (SimDevice d : devices) {
                        if (d.joined && d.announce) {
                            d.announce = false;
                            write(d.frame(Frames.seq(f), (byte) 0x43, (byte) 1));
                        }
                    }
                }
                return;
            }
            if (!loggedIn) {
                return;
            }
            SimDevice d = device(Frames.mac(f));
            if (d == null) {
                if (cmd == 0x83) {
                    write(Frames.reply(f, (byte) 0x83, (byte) 0));
                }
                return;
            }
            for (byte[] r : d.handle(f)) {
                write(r);
            }
        }

        /** 82 | len "uynijn" | len username | len md5(password) */
        private boolean login(byte[] a) {
            if (a.length < 1 + APP_TAG.length + 1 || a[0] != APP_TAG.length
                    || !Arrays.equals(Arrays.copyOfRange(a, 1, 1 + APP_TAG.length), APP_TAG)) {
                return false;
            }
            int userLength = a[1 + APP_TAG.length] & 0xFF;
            return userLength > 0 && a.length >= 2 + APP_TAG.length + userLength;
        }
    }
}
