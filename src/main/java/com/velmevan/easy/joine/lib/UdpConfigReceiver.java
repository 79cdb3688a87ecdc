/*
 * Listens on local UDP port 8801 for reply datagrams and reports each valid one to a listener.
 * open binds a broadcast-enabled socket with address reuse. startReceiving then reads in a
 * background thread until stopReceiving clears the flag or close removes the socket. A datagram is
 * accepted when it starts with 0xA0 0xB0 and byte 8 equals the sum of bytes 2-7 modulo 256. Bytes
 * 2-7 are then reported as a hex string with code 0.
 */
package com.velmevan.easy.joine.lib;

import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 配网反馈服务器
 *
 */
public class UdpConfigReceiver {

    /**
     * Value passed to the listener: macAddress holds twelve uppercase hex characters and code is
     * always set to 0 by this class.
     */
    public static class ConfigResult implements Serializable {
        public String macAddress;
        public int code;
    }

    public interface ResultListener {
        void onResult(ConfigResult item);
    }

    private int remotePort = 8800;
    private int localPort = 8801;// 本地监听端口
    /**
     * Reused for every receive; a longer datagram is cut to 512 bytes.
     */
    private byte[] buffer = new byte[512];
    private DatagramSocket socket;
    private DatagramPacket packet;
    private volatile boolean running = true;

    private String tag = UdpConfigReceiver.class.getSimpleName();
    private byte[] header = {(byte) 0xA0, (byte) 0xB0};
    private ResultListener listener;
    private InetAddress address;
    /**
     * If the name cannot be resolved, the exception is printed and listener stays null, so
     * accepted replies are not reported.
     */
    public UdpConfigReceiver(String gatewayAddress, ResultListener listener) {
        super();

        try {
            address = InetAddress.getByName(gatewayAddress);
            this.listener = listener;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public void open() {
        try {
            // Created unbound so that address reuse can be set before bind, because the option is
            // defined only when set before binding.
            socket = new DatagramSocket(null);
            socket.setBroadcast(true);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(localPort));
        } catch (SocketException e) {
            e.printStackTrace();
            // On failure the socket is closed and cleared, so a receive thread leaves its loop on
            // its next pass.
            close();
        }
    }

    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }


    public void startReceiving() {
        running = true;
        packet = new DatagramPacket(buffer, buffer.length);
        new Thread() {
            @Override
            public void run() {
                while (running) {
                    Log.i(tag, "config udp receive thread enter....");
                    try {


                        // A null socket, after close or a failed open, ends the thread.
                        if (socket != null) {
                            socket.receive(packet);
                            if (packet.getLength() > 0) {
                                // getData returns the whole 512-byte buffer, so the log shows
                                // every buffer byte, not just those received.
                                Log.i(tag, "recevie: " + HexCodec.toHexString(packet.getData()));
                                byte[] data = packet.getData();

                                if (data[0] != header[0] || data[1] != header[1]) {
                                    continue;
                                }

                                int checksum = 0;
                                // Example: bytes 2-7 of 01 02 03 04 05 06 sum to 21, so byte 8
                                // must be 0x15.
                                for (int i = 2; i <= 7; i++) {
                                    checksum += data[i] & 0xff;
                                }

                                int cal_checksum = checksum % 256;

                                Log.i(tag, "cal_checksum:" + cal_checksum + ",data[8] checksum:" + (data[8] & 0xff));

                                if (cal_checksum != (data[8] & 0xff)) {   //如果校验和不正确，就忽略这次的udp返回信息，继续监听
                                    continue;
                                }

                                byte[] bytemac = new byte[6];

                                System.arraycopy(data, 2, bytemac, 0, 6);

                                String macAddress = HexCodec.toHexString(bytemac);

                                ConfigResult result = new ConfigResult();
                                result.macAddress = macAddress;
                                result.code = 0;

                                if (listener != null) {
                                    listener.onResult(result);
                                }
                            }

                        } else {
                            break;
                        }

                    } catch (IOException e) {
                        // Errors, including the one from closing the socket during receive, are
                        // logged; the loop then retries while running stays true, and it exits on
                        // a later pass once close has cleared the socket.
                        e.printStackTrace();
                        Log.i(tag, "receive thread timeout or exception ....");

                    }
                }

                Log.i(tag, "config udp receive thread stop ....");
            }
        }.start();

    }

    public void stopReceiving() {
        // Only clears the flag; a thread blocked in receive stays there until a datagram arrives
        // or close closes the socket.
        running = false;
    }


}
