/*
 * Transmits a Wi-Fi SSID and password over UDP port 8888, carrying the data in packet lengths and
 * multicast destination addresses rather than in payload contents. startSending creates shared
 * static sockets and starts a background thread. For groupCount groups, that thread multicasts the
 * encoded password and SSID through sendEncodedChars, then broadcasts the password as length-coded
 * packets through sendPasswordFrames. Every sending loop and helper checks the volatile sending
 * flag, so stopSend, which clears the flag and closes both sockets, halts the run at the next
 * check. The session counter lets only the most recently started thread call stopSend when it
 * finishes.
 */
package com.velmevan.easy.joine.lib;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

public class SmartConfigSender {
    public static int frameIntervalMs = 20;  //发包完一包数据，停顿20毫秒
    public static int repeatCount = 5;   //	(重复5次)再发送下一包数据
    public static int groupCount = 5;   //重复5组  组播组播
    public static int repeatsPerGroup = 3;  //(每组重复3次)播发密码
    public static int broadcastRepeats = 3;  //重复3次广播

    public static int pauseMs = 500;    //每次切换组播和广播的时候，停顿500毫秒
    /**
     * Destination of sendPacket; each startSending call overwrites it.
     */
    private static String targetAddress = "255.255.255.255";
    /**
     * Rows of four XOR masks; sendEncodedChars picks one row at random for each character and
     * applies its entries to length, index, data and checksum, in that order.
     */
    private static int[][] encodeKeys = {
            {0x0F, 0x0C, 0x08, 0x02},
            {0x0D, 0x08, 0x0A, 0x01},
            {0x01, 0x0A, 0x0D, 0x0},
            {0x03, 0x0F, 0x0, 0x06},
            {0x0B, 0x08, 0x0C, 0x07},
            {0x04, 0x03, 0x02, 0x0C},
            {0x06, 0x0B, 0x0D, 0x08},
            {0x02, 0x01, 0x0E, 0x07},
    };

    private static String tag = SmartConfigSender.class.getSimpleName();
    /**
     * Read by the sender thread and cleared by stopSend from another thread, hence volatile.
     */
    private static volatile boolean sending = true;
    private static MulticastSocket multicastSocket;
    private static DatagramSocket unicastSocket;
    /**
     * Incremented by each startSending; a finishing thread compares it with the value it captured
     * at start.
     */
    private static int session;

    /**
     * Acts only while sending is true, so a repeated call does nothing; the fields are cleared
     * before the sockets close, and sendPacket and sendMulticast read them once into a local and
     * skip sending when they are null.
     */
    public static void stopSend() {
        if (sending) {
            sending = false;
            MulticastSocket oldMulticastSocket = multicastSocket;
            DatagramSocket oldUnicastSocket = unicastSocket;
            multicastSocket = null;
            unicastSocket = null;
            if (oldMulticastSocket != null) {
                oldMulticastSocket.close();
            }
            if (oldUnicastSocket != null) {
                oldUnicastSocket.close();
            }
            Log.i(tag, "stopSend................" + sending);

        }

    }

    // 播发路由器座机的密码、如果密码没有，则播发长度为8的包数据
    public static void sendPasswordFrames(String password) {

        // Only packet lengths carry information and all payloads are zero bytes. The order is 20
        // packets of length 1, 5 of length 7, 10 of the password length and 10 of length 14. Then
        // each byte goes out as a length, followed by 10 packets of length 20 and 5 of the
        // checksum length, with a frameIntervalMs pause after each packet. A null password throws
        // NullPointerException here.
        byte[] bytePassword = password.getBytes();  //获取密码的字节
        if (bytePassword.length == 0) {
            bytePassword = new byte[8];  //如果密码为空，就设置长度为8的数组，全是1，发送密码编码
            for (int i = 0; i < 8; i++) {
                bytePassword[i] = 1;
            }
        }

        int passwordLength = bytePassword.length;  //获取密码长度

        int i = 0;
        byte[] bytePwd = new byte[1]; //设置长度为1的数组
        //发送长度为1的数据包，间隔frameIntervalMs毫秒发一包，循环20次
        for (i = 0; i < 20; i++) {
            if (!sending) {
                break;
            }
            sendPacket(bytePwd);
            pause(frameIntervalMs);   //每发一包消息，就间隔frameIntervalMs毫秒的时间
        }

        bytePwd = new byte[7];  //设置长度为7的数组
        //发送长度为7的数据包，间隔frameIntervalMs毫秒发一包，循环5次
        for (i = 0; i < 5; i++) {
            if (!sending) {
                break;
            }
            sendPacket(bytePwd);
            pause(frameIntervalMs);
        }

        bytePwd = new byte[passwordLength];   //设置密码长度的数组
        // 发送长度等于密码长度的数据包，间隔frameIntervalMs毫秒发一包，循环10次
        for (i = 0; i < 10; i++) {
            if (!sending) {
                break;
            }
            sendPacket(bytePwd);
            pause(frameIntervalMs);
        }

        bytePwd = new byte[14];  //设置长度为14的数组
        for (i = 0; i < 10; i++) {
            if (!sending) {
                break;
            }
            sendPacket(bytePwd);
            pause(frameIntervalMs);
        }

        //循环播发密码数据
        for (i = 0; i < passwordLength - 1; i++) {
            if (!sending) {
                break;
            }
            // 每个字节重复发送5遍，才转到下一个字节
            for (int j = 0; j < 5; j++) {
                //包长度为字节值加上 256 * (i % 4)
                bytePwd = new byte[(bytePassword[i] & 0xff) + 256 * (i % 4)];
                // The inner loop has no flag check, but sendPacket returns at once when sending is
                // false, so only the pauses remain; position mod 4 picks a 256-wide band, so byte
                // 0x41 (65) at index 5 gives 65 + 256*1 = 321 and lengths stay within 0-1023.
                sendPacket(bytePwd);
                pause(frameIntervalMs);
            }
            for (int j = 0; j < 10; j++) {    //每个字节之后再发送10个长度为14的包
                if (!sending) {
                    break;
                }
                bytePwd = new byte[14];
                sendPacket(bytePwd);
                pause(frameIntervalMs);
            }
        }

        //发送最后一个字节数据
        for (i = 0; i < 5; i++) {
            if (!sending) {
                break;
            }

            // The last byte is sent here, without the length-14 packets that follow every earlier
            // byte; for password "ab" it is 'b' (98) at index 1, giving 98 + 256 = 354.
            bytePwd = new byte[(bytePassword[passwordLength - 1] & 0xff) + 256 * ((passwordLength - 1) % 4)];
            sendPacket(bytePwd);
            pause(frameIntervalMs);
        }


        // Ten packets of length 20 sit between the password bytes and the checksum packets.
        bytePwd = new byte[20];
        for (i = 0; i < 10; i++) {
            if (!sending) {
                break;
            }
            sendPacket(bytePwd);

            pause(frameIntervalMs);
        }

        int checksum = 0;   //计算checksum和
        for (i = 0; i < passwordLength; i++) {
            if (!sending) {
                break;
            }
            // Bytes are added as signed values, but the mask below keeps only the low 8 bits, and
            // these equal the low 8 bits of an unsigned sum.
            checksum += bytePassword[i];

        }

        checksum = (checksum & 0xff);
        // A checksum of 0 is sent as length 256, so this packet is never empty; for "ab", 97 + 98
        // = 195 gives 195-byte packets, and the eight-byte fallback of ones gives 8.
        bytePwd = new byte[checksum != 0 ? checksum : 256];
        for (i = 0; i < 5; i++) {
            if (!sending) {
                break;
            }
            sendPacket(bytePwd);
            pause(frameIntervalMs);
        }
    }

    //将字符串逐字节编码进组播地址228.x.x.x发送，包长度为编码后的校验和
    //type 0：序号取低6位；type 1：序号加上0x40；其他：序号不变
    public static void sendEncodedChars(String s, int type) {


        int j = 0;
        int encodedLength = 0;
        int encodedIndex = 0;

        byte[] bytes = s.getBytes();
        // One frame array is reused for every character; its fourth byte is never written and
        // stays 0 when passed to ChecksumUtil.calculate.
        byte[] frame = new byte[4];
        // An empty string is replaced by eight bytes of value 1, as sendPasswordFrames does.
        if (bytes.length == 0) {
            bytes = new byte[8];
            for (int i = 0; i < 8; i++) {
                bytes[i] = 1;
            }
        }


        int length = bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            if (!sending) {
                break;
            }
            byte data = bytes[i];


            // Example with index 70: type 0 gives 70 & 63 = 6, type 1 gives 70 | 0x40 = 70 and
            // other types give 70; with index 5, type 1 gives 69.
            if (type == 0) {
                j = i & 63;
            } else if (type == 1) {
                j = i | 0x40;
            } else {
                j = i;
            }

            frame[0] = (byte) length;
            frame[1] = (byte) (j);
            frame[2] = data;

            // Masked to 0-255 because the encoded value becomes the multicast payload length.
            int checksum = ChecksumUtil.calculate(frame) & 0xff;

            Log.i(tag, "dec:228." + length + "." + j + "." + data + "," + "type:" + type);

            int[] key = pickRandomKey();


            // Masks are at most 0x0F, so only the low four bits of each field change; with row
            // {0x0F,0x0C,0x08,0x02}, length 3, index 65 and data 97 become 12, 77 and 105.
            encodedLength = (length ^ key[0]);
            encodedIndex = j ^ key[1];
            int encodedData = (data & 0xff) ^ key[2];
            int encodedChecksum = checksum ^ key[3];
            // The address 228.L.I.D carries the encoded length, index and data; the encoded
            // checksum travels as the payload length of each packet.
            String dHost = "228." + encodedLength + "." + encodedIndex + "." + encodedData;

            Log.i(tag, "enc:" + dHost + "," + "type:" + type);
            // Each character goes out repeatCount times back to back, then the thread sleeps
            // frameIntervalMs before the next character.
            for (int k = 0; k < repeatCount; k++) {
                sendMulticast(dHost, encodedChecksum);
            }
            try {
                Thread.sleep(frameIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startSending(final String SSID, final String password, String dHost) {

        // Settings jinyu.smartconfig.host (the broadcast target) and jinyu.smartconfig.interface
        // (the multicast interface, e.g. lo) keep runs and tests on this machine.
        SmartConfigSender.targetAddress = System.getProperty("jinyu.smartconfig.host", dHost);

        // Sockets are created only when absent, so they persist across calls until stopSend closes
        // and clears them; if a constructor throws, the field stays null and later sends are
        // skipped.
        if (multicastSocket == null) {
            try {
                multicastSocket = new MulticastSocket();
                String multicastInterface = System.getProperty("jinyu.smartconfig.interface");
                // Without this property the system's default multicast interface is used.
                if (multicastInterface != null) {
                    multicastSocket.setNetworkInterface(NetworkInterface.getByName(multicastInterface));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        if (unicastSocket == null) {
            try {
                unicastSocket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }

        // Set before the thread starts so that an earlier stopSend does not end the new run at
        // once.
        sending = true;
        // mine records this run's session number; the sockets themselves stay shared between runs.
        final int mine = ++session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int outcount = 0;
                while (sending && outcount < groupCount) {
                    Log.i(tag, "sendFlag:" + sending);
                    while (outcount < groupCount) {  //共发送groupCount组，每组先组播再广播
                        if (!sending) {
                            break;
                        }

                        // A group is repeatsPerGroup multicast rounds (password, then SSID)
                        // followed by broadcastRepeats rounds of sendPasswordFrames, each round
                        // preceded by a pauseMs wait; the defaults are 3 and 3 rounds per group
                        // for 5 groups.
                        int incount = 0;
                        for (incount = 0; incount < repeatsPerGroup; incount++) {
                            if (!sending) {
                                break;
                            }
                            Log.w("###", "组播###");
                            pause(pauseMs);

                            Log.i(tag, "incount:" + incount + "," + "sendFlag:" + sending + "," + "password.length:" + password.length());

                            sendEncodedChars(password, 1);

                            // The SSID is skipped when it is null or empty, while the password is
                            // always multicast.
                            if (SSID != null && SSID.length() > 0) {

                                Log.i(tag, "incount:" + incount + "," + "sendFlag:" + sending + "," + "ssid.length:" + SSID.length());
                                sendEncodedChars(SSID, 0);
                            }

                        }

                        if (!sending) {
                            break;
                        }

                        int brcount = 0;
                        for (brcount = 0; brcount < broadcastRepeats; brcount++) {   //广播播发密码
                            if (!sending) {
                                break;
                            }
                            Log.w("###", "广播###");
                            pause(pauseMs);

                            sendPasswordFrames(password);

                        }

                        // outcount advances only for a group that finished every round while
                        // sending was still true; any other case leaves the inner loop.
                        if (incount == repeatsPerGroup && brcount == broadcastRepeats && sending) {
                            outcount++;
                            pause(pauseMs);     //发送完一组：组播+广播，就等待500毫秒，然后继续
                        } else {
                            break;
                        }
                    }
                }

                // A thread of an earlier session that woke after a restart does not stop the new one.
                if (session == mine) {
                    stopSend();
                }
            }
        }).start();

    }

    /**
     * Sends data as one datagram to targetAddress on port 8888 through the shared unicast socket;
     * the host is resolved on every call, and every I/O error is printed and swallowed.
     */
    private static void sendPacket(byte[] data) {
        if (!sending) {
            return;
        }
        try {

            DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(targetAddress), 8888);
            // Read once into a local so that a concurrent stopSend clearing the field cannot cause
            // a NullPointerException between the check and the send.
            DatagramSocket socket = unicastSocket;
            if (socket != null) {
                socket.send(packet);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * An interruption is printed and swallowed; sleep clears the thread's interrupt status when it
     * throws, so the caller keeps going.
     */
    private static void pause(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * length is both the size of the 'A'-filled payload and the datagram length, so the receiver
     * can learn it only from the packet size; 0 sends an empty datagram.
     */
    private static void sendMulticast(String dHost, int length) {
        if (!sending) {
            return;
        }
        try {
            InetAddress targetInetAddress = InetAddress.getByName(dHost);
            byte[] data = createPayload(length);
            DatagramPacket packet = new DatagramPacket(data, length, targetInetAddress, 8888);
            MulticastSocket socket = multicastSocket;
            if (socket != null) {
                socket.send(packet);

            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every byte is 0x41; a negative n makes the allocation throw NegativeArraySizeException.
     */
    private static byte[] createPayload(int n) {
        byte[] buffer = new byte[n];
        for (int i = 0; i < n; i++) {
            buffer[i] = 0x41;
        }
        return buffer;
    }

    /**
     * A new Random is made on every call, and each row is equally likely.
     */
    private static int[] pickRandomKey() {
        Random r = new Random();

        return encodeKeys[r.nextInt(encodeKeys.length)];
    }
}
