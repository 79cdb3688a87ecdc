/*
 * Sends protocol packets to devices on the local network over one static UDP socket, always to
 * destination port 19130. A packet goes either as a broadcast to the address NetUtil reports or as
 * a unicast to a device's IP. getInstance creates the singleton lazily but reopens the socket on
 * every call. searchAllDevices resets each device's flags and broadcasts two rounds of search
 * packets, with status queries to unlocked devices, then posts 8196. The other methods build one
 * packet with PacketEncoder or WashMachineBuilder and hand it to sendBytesTo or broadcastBytes,
 * which drop it when the bytes are empty or the socket is null.
 */
package com.pelralia.jinyu.protocol.engine;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.NetUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * UDP消息发送管理类。
 */
public class UdpSender {

    private static UdpSender instance;
    /**
     * Static and shared by all callers, and replaced whenever openSocket binds successfully.
     */
    private static DatagramSocket socket = null;

    private UdpSender(){

    }
    public static UdpSender getInstance() {
        if (instance == null) {
            instance = new UdpSender();
        }
        // Runs on every call, not only the first; if binding fails, for example because the port
        // is still held, the earlier socket stays in the field.
        openSocket();
        return instance;
    }

    private void broadcastBytes(byte[] bs) {
        // Logged before the checks, so skipped packets are logged too.
        LogUtil.debug("UdpSender", "broadcast 23: " + ByteUtils.joinHex(bs, " "));
        if (!ByteUtils.isNullOrEmpty(bs) && socket != null) {
            DatagramPacket pk = new DatagramPacket(bs, bs.length);
            try {
                // If the broadcast address lookup fails, the error is logged and the packet is
                // not sent.
                try {
                    pk.setAddress(NetUtil.getBroadcastAddress());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception ex) {
                // Catches exceptions from getBroadcastAddress that are not IOExceptions, logging
                // them and sending nothing.
                Log.e("UdpSender", ex.getMessage(), ex);
                return;
            }
            // The destination port stays fixed at 19130 whatever jinyu.udpPort sets for the local
            // socket.
            pk.setPort(19130);
            try {
                socket.send(pk);
            } catch (IOException ex) {
                Log.e("UdpSender", ex.getMessage(), ex);
            }
        }
    }

    private void sendBytesTo(byte[] bs, String ip) {
        // Needs non-empty bytes and a non-empty ip, otherwise nothing is logged or sent.
        if (!ByteUtils.isNullOrEmpty(bs) && !TextUtils.isEmpty(ip)) {
            LogUtil.debug("UdpSender", "udp send data: " + ByteUtils.joinHex(bs, " "));
            if (socket != null) {
                DatagramPacket pk = new DatagramPacket(bs, bs.length);
                try {
                    //IP
                    pk.setAddress(InetAddress.getByName(ip));
                } catch (UnknownHostException ex) {
                    // An unresolved host is logged, and the method still goes on to set the port
                    // and call send.
                    Log.e("UdpSender", ex.getMessage(), ex);
                }
                pk.setPort(19130);
                try {
                    socket.send(pk);
                } catch (IOException ex) {
                    Log.e("UdpSender", ex.getMessage(), ex);
                }
            }
        }
    }

    private static void openSocket() {
        try {
            // Integer.getInteger falls back to 19130 when the jinyu.udpPort property is absent or
            // not a number.
            socket = new DatagramSocket(Integer.getInteger("jinyu.udpPort", 19130));
            // Required for broadcastBytes to send to the broadcast address.
            socket.setBroadcast(true);
        } catch (SocketException e) {
            // The field keeps its earlier value, which is null on first use, and the send methods
            // skip while it is null.
            e.printStackTrace();
        }

    }

    //发送查询命令
    public void searchAllDevices(Handler handler, boolean withError){
        List<SecondaryDevice> list = DeviceManager.getInstance().getDevices();
        // With no devices the method returns without clearing flags or posting 8196.
        if (list==null || list.size()==0){
            return;
        }
        // One array serves both loops, so every round covers the same devices.
        SecondaryDevice[] devices = list.toArray(new SecondaryDevice[0]);
        for (SecondaryDevice sd: devices){
            // All flags are cleared before any packet goes out, and nothing in this method sets
            // them back.
            sd.setLocalConnect(false);
            sd.setOnline(false);
            sd.setResponsed(false);
        }

        // Two rounds: with 3 devices, one of them locked, that makes 6 broadcast search packets
        // and up to 4 unicast status queries.
        for (int i = 0; i < 2; i++) {
            for (SecondaryDevice sd : devices) {
                byte[] buf = PacketEncoder.buildSearchPacket(sd);
                LogUtil.debug("UdpSender", "23====searchAllExistDevice=====");
                broadcastBytes(buf);
                // Only devices with lockStatus 0 get the unicast query, with onlyWorking true, and
                // a device with a null IP is skipped inside sendDeviceStatusQuery.
                if (sd.getLockStatus() == 0) {
                    //组合查询
                    sendDeviceStatusQuery(sd, true);
                }
            }
        }

        // Posted right after sending, without waiting for any reply.
        handler.sendEmptyMessage(8196);
    }

    //发送设备查询命令
    public void sendDeviceQuery(final SecondaryDevice scd){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildStatusRequestPacket(scd);
        sendBytesTo(buf, scd.getIp());
    }

    //发送设备详情请求命令
    public void sendDeviceRequest(final SecondaryDevice scd){
        if(scd==null){return;}
        // Sends two unicast packets to the same IP, the setup packet first and then the info
        // packet.
        byte[] buf = PacketEncoder.buildDeviceSetupPacket(scd, true);
        sendBytesTo(buf, scd.getIp());
        sendBytesTo(PacketEncoder.buildDeviceInfoPacket(scd, true), scd.getIp());
    }

    //同型号发送设备信息
    public void sendDeviceInfo(SecondaryDevice scd){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildTypeInfoPacket(scd);
        sendBytesTo(buf, scd.getIp());
    }

    //发送型号查询命令
    public void sendDeviceModel(final SecondaryDevice scd){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildModelQueryPacket(scd);
        sendBytesTo(buf, scd.getIp());
        LogUtil.info("deviceModel", ByteUtils.bytesToHex(buf));
    }

    //发送设备状态查询命令
    public void sendDeviceStatusQuery(final SecondaryDevice scd, boolean onlyWorking){
        // Returns early on a null IP here, while the other unicast senders leave that check to
        // sendBytesTo.
        if(scd==null || scd.getIp()==null){return;}
        byte[] buf = PacketEncoder.buildStatusQueryPacket(onlyWorking, scd);
        Log.e("UdpSender", "24:" + ByteUtils.joinHex(buf, " "));
        sendBytesTo(buf, scd.getIp());
    }

    //向所有表发送设备信息查询
    public void sendDeviceQueries(SecondaryDevice scd){
        // Each round broadcasts a search and then an info query, pausing 200 ms after each round,
        // so the caller blocks for about 400 ms.
        for (int i=0; i<2; i++ ) {
            byte[] buf = PacketEncoder.buildSearchPacket(scd);
            broadcastBytes(buf);
            buf = PacketEncoder.buildInfoQueryPacket(scd);
            broadcastBytes(buf);
            try {
                // An interrupt ends only the current pause; the exception is dropped, the loop
                // continues and the interrupt flag stays cleared.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
        }
    }

    //发送主动请求设备信息命令
    public void sendDiscoveryRequest(){
        byte[] buf = PacketEncoder.buildDiscoveryPacket();
        Log.e("UdpSender", " first 23:" + ByteUtils.joinHex(buf, " "));
        broadcastBytes(buf);
    }

    //更新设备
    public void sendDeploy(String deviceMac, String deviceIp, boolean isSetOver){
        // Sent unicast to deviceIp with the given MAC, then broadcast with twelve F characters in
        // place of the MAC. An empty deviceIp skips only the unicast.
        byte[] buf = PacketEncoder.buildLocalDeployPacket(deviceMac, isSetOver);
        sendBytesTo(buf, deviceIp);

        byte[] buf1 = PacketEncoder.buildLocalDeployPacket("FFFFFFFFFFFF", isSetOver);
        broadcastBytes(buf1);
    }

    //发送设备控制命令
    public void sendDeviceControl(final SecondaryDevice scd, byte[] statusControl){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildControlPacket(scd, statusControl);
        sendBytesTo(buf, scd.getIp());
    }

    //发送原始数据命令
    public void sendRawCommand(final SecondaryDevice scd, byte[] contentBytes){
        if(scd==null){return;}
        byte[] data = PacketEncoder.buildRawCommandPacket(scd, contentBytes);
        sendBytesTo(data, scd.getIp());
    }

    //发送洗涤设备控制命令
    public void sendFrame(final SecondaryDevice scd, byte[] cmd, byte[] typeBytes){
        if(scd==null){return;}
        byte[] buf = WashMachineBuilder.buildCommandPacket(scd, cmd, typeBytes);
        sendBytesTo(buf, scd.getIp());
    }

    //发送时间同步命令
    public void sendTimeSync(final SecondaryDevice scd, boolean isSetOver){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildTimeSyncPacket(scd, isSetOver);
        sendBytesTo(buf, scd.getIp());
    }

    //发送定时查询命令
    public void sendTimerQuery(final SecondaryDevice scd, byte times){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildTimerQueryPacket(scd, times);
        sendBytesTo(buf, scd.getIp());
    }

    //发送定时设置命令
    public void sendTimerSetting(final SecondaryDevice scd, TimeSwitcher ts){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildTimerSettingPacket(scd, ts);
        sendBytesTo(buf, scd.getIp());
    }

    //发送固件升级命令
    public void sendFirmwareUpdate(final SecondaryDevice scd){
        if(scd==null){return;}
        byte[] buf = PacketEncoder.buildFirmwareUpdatePacket(scd, true);
        LogUtil.debug("UdpSender", "update: " + ByteUtils.joinHex(buf, " "));
        sendBytesTo(buf, scd.getIp());
    }

    /**
     * Returns the current static socket, which a later getInstance call may replace.
     */
    public DatagramSocket getSocket() {
        return socket;
    }

}
