/*
 * Receives UDP datagrams on a LAN socket in a loop and hands each one to a single background
 * worker. The worker drops packets from this phone's own Wi-Fi address and from wildcard or
 * loopback senders, then checks for the 0xA1 lead byte and a 16-byte minimum. It parses what
 * remains with ReceivedDataParser and turns the command type into Handler messages for the UI and
 * device handlers. The socket and the stop flag are shared between the receiving thread and
 * whichever thread calls shutdown, so both are volatile.
 */
package com.pelralia.jinyu.protocol.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.NetUtil;
import com.pelralia.jinyu.utils.ThreadUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalReceiverThread extends Thread{

    /**
     * Volatile so that the null written by shutdown on another thread is seen by the receive loop.
     */
    private volatile DatagramSocket socket;
    private Handler uiHandler;
    private Handler deviceHandler;
    /**
     * Checked before each receive and again before submitting, so a packet that arrives during
     * shutdown is not queued.
     */
    private volatile boolean stopped;
    private ExecutorService executor;
    private LocationPrefs parser;

    public LocalReceiverThread(DatagramSocket socket, Handler uiHandler, Handler deviceHandler,LocationPrefs parser) {
        this.uiHandler = uiHandler;
        this.deviceHandler = deviceHandler;
        this.socket = socket;
        this.parser = parser;
        // One worker thread means packets are parsed and dispatched one at a time in arrival
        // order, while this thread goes straight back to receive().
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The flag is set first so that the receive loop exits rather than waiting again once closing
     * the socket makes receive() throw; after the executor is shut down, later submits are
     * rejected and ignored in run.
     */
    public void shutdown() {
        stopped = true;
        ThreadUtils.shutdownExecutor(executor);
        if(socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Holds one datagram's buffer and packet; each task owns its buffer because run allocates a
     * new one for every receive.
     */
    class ReceivedPacketTask implements Runnable {
        byte[] data;
        DatagramPacket packet;

        ReceivedPacketTask(byte[] data, DatagramPacket packet) {
            this.data = data;
            this.packet = packet;
        }

        @Override
        public void run() {
            String local_ip=NetUtil.getWifiIpAddress();
            LogUtil.debug("LocalReceiverThread","local_ip: "+local_ip+" received_ip: "+packet.getAddress().getHostAddress());
            // Drops datagrams whose sender matches this device's Wi-Fi address, such as its own
            // broadcasts coming back.
            if(!local_ip.equals(packet.getAddress().getHostAddress())){
                InetAddress address = packet.getAddress();
                // Boolean.getBoolean reads a JVM system property, so wildcard and loopback senders
                // get through only when jinyu.lanOnLoopback is set to "true".
                if ((address.isAnyLocalAddress() || address.isLoopbackAddress()) && !Boolean.getBoolean("jinyu.lanOnLoopback")) {
                    LogUtil.warn("LocalReceiverThread", "=====通配符 0.0.0.0");
                } else {
                    // 0xA1 is the same lead byte that PacketEncoder.encodePacket puts on every
                    // outgoing frame.
                    if(data[0] == (byte) 0xA1){
                        byte[] bytes = Arrays.copyOfRange(data, packet.getOffset(), packet.getLength());
                        if(bytes.length<16){
                            return;
                        }
                        // A null map means the parser rejected the bytes; device, marknew and
                        // findDevice may be absent, which is why they are null-checked before use.
                        Map<String,Object> map=ReceivedDataParser.parseFromBytes(bytes,parser);
                        if(map!=null) {
                            byte cmdType = (byte) map.get("cmdType");
                            SecondaryDevice device = (SecondaryDevice) map.get("device");
                            String ddmarknew = (String) map.get("marknew");
                            String findDevice = (String) map.get("findDevice");
                            switch (cmdType) {
                                case (byte) 0x02:
                                    uiHandler.sendEmptyMessage(12310);
                                    break;
                                case (byte) 0x61:
                                    // reschedule the re-query and the offline check from the reported interval
                                    if (device != null && device.getInterval() > 0) {
                                        // The reported interval is in seconds; for example, 10
                                        // posts 4100 after 10000 ms and 8198 after (int)(10000 *
                                        // 1.5) = 15000 ms, after first removing pending messages
                                        // whose obj matches the MAC.
                                        int interval = device.getInterval() * 1000;
                                        deviceHandler.removeMessages(4100, device.getMacAddress());
                                        deviceHandler.sendMessageDelayed(deviceHandler.obtainMessage(4100, device.getMacAddress()), interval);
                                        deviceHandler.removeMessages(8198, device.getMacAddress());
                                        deviceHandler.sendMessageDelayed(deviceHandler.obtainMessage(8198, device.getMacAddress()), (int) (interval * 1.5F));
                                    }
                                    break;
                                case (byte) 0x84:
                                    // Removing before sending leaves at most one 12311 pending, so
                                    // a burst of 0x84 replies collapses into one message.
                                    uiHandler.removeMessages(12311);
                                    uiHandler.sendEmptyMessage(12311);
                                    break;
                                case (byte) 0x23:
                                    if (device != null && !TextUtils.isEmpty(device.getMacAddress())) {
                                        // The responsed flag makes this block run only the first
                                        // time this device object answers: pending 8198 and 4100
                                        // are cancelled, 4100 is sent at once, and 8197 carries
                                        // the device itself.
                                        if (!device.isResponsed()) {
                                            device.setResponsed(true);
                                            deviceHandler.removeMessages(8198, device.getMacAddress());
                                            deviceHandler.removeMessages(4100, device.getMacAddress());
                                            deviceHandler.sendMessage(deviceHandler.obtainMessage(4100, device.getMacAddress()));
                                            deviceHandler.sendMessage(deviceHandler.obtainMessage(8197, device));
                                        }
                                        if (ddmarknew != null && ddmarknew.equals("findnew")) {
                                            uiHandler.sendEmptyMessage(12320);
                                            if (device.getLockStatus() == 0) {
                                                deviceHandler.sendMessage(deviceHandler.obtainMessage(4102, device));
                                            }

                                        }
                                        // This check is independent of the marknew check above, so
                                        // a packet carrying both markers sends 12320, and 4102
                                        // when lock status is 0, twice.
                                        if(findDevice!=null&&findDevice.equals("findDevice")){
                                            uiHandler.sendEmptyMessage(12320);
                                            if(device.getLockStatus()==0){
                                                deviceHandler.sendMessage(deviceHandler.obtainMessage(4102,device));
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    }

                }
            }

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        // With no socket there is nothing to receive, and the thread ends without posting 8195.
        if(socket == null) {
            LogUtil.warn("LocalReceiverThread", "udpServer is null");
            return;
        }
        // Posted once, 300 ms after start with obj true, before the first packet is read.
        deviceHandler.sendMessageDelayed(deviceHandler.obtainMessage(8195, true), 300);
        while(!stopped) {
            // A fresh 256-byte buffer is needed each time because the submitted task reads it
            // later on the worker, and a shared buffer would be overwritten by the next receive;
            // DatagramSocket truncates datagrams longer than 256 bytes.
            byte[] data = new byte[256];
            DatagramPacket packet = new DatagramPacket(data, data.length);
            try {
                if(socket.isClosed()) {
                    break;
                }
                socket.receive(packet);
            } catch (Exception e) {
                Log.e("LocalReceiverThread", e.getMessage(), e);
                continue;
            }
            if(!stopped) {
                ReceivedPacketTask task = new ReceivedPacketTask(data, packet);
                try {
                    // Submitting after shutdown throws RejectedExecutionException, which is
                    // swallowed here.
                    executor.submit(task);
                } catch(Exception ex) {
                    //ignore
                }
            }
        }
    }
}
