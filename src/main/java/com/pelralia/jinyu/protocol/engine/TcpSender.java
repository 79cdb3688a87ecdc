/*
 * Keeps one TLS connection to a work server and writes protocol packets to it, sharing its state
 * with the rest of the app through the Mobile singleton. connectCloud opens a short-lived TLS
 * socket to the cloud host, sends a login packet and hands the reply stream to ReceivedDataParser.
 * It then posts 4098 when Mobile holds a work server address. connectWorkServer replaces the
 * current socket and logs in the same way; once Mobile.connected is set, it posts UI messages and
 * requests heartbeat, info and status for every known device. Each public send method builds one
 * packet with PacketEncoder or WashMachineBuilder and funnels it through sendBytes, which drops
 * the packet unless the socket is open.
 */
package com.pelralia.jinyu.protocol.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.jinyu.bean.Mobile;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

/**
 * TCP消息发送管理类。
 */
@SuppressLint("NewApi")
public class TcpSender {

    /**
     * Its mobileMac, workServerIp, workServerPort and connected fields steer every connect and
     * send here.
     */
    private Mobile mobile;
    private static TcpSender instance;
    private Socket socket;	//连接工作服务器的socket
    /**
     * Only connectWorkServer assigns these streams, and disconnectWorkServer leaves them set, but
     * sendBytes checks socket before touching os.
     */
    private OutputStream os;		//工作服务器数据输出流
    private InputStream is;		//工作服务器数据输入流

    private TcpSender(){
        mobile = Mobile.getInstance();
        // Runs once, when the singleton is first created, and every login and heartbeat packet
        // built here reads this MAC value.
        mobile.mobileMac = "FFFFFFFFFFFF";
    }
    public static TcpSender getInstance(){
        if(instance == null){
            instance = new TcpSender();
        }
        return instance;
    }

    //发送报文
    private void sendBytes(byte[] bs){
        // Logs before any check, so dropped packets still appear in the log.
        Log.d("TcpSender", "send data: " + ByteUtils.joinHex(bs, " "));
        // A packet is discarded without notice when there is no open, connected socket or the
        // array is null or empty, and nothing is queued for later.
        if (socket != null && 
            !socket.isClosed() && 
            socket.isConnected() && 
            os != null) {
            if (!ByteUtils.isNullOrEmpty(bs)){
                try {
                    os.write(bs);
                    os.flush();
                } catch (IOException e) {
                    // Write failures are only logged and the socket stays in place, so later sends
                    // try the same stream again.
                    Log.e("TcpSender", e.getMessage(), e);
                }
            }
        }
    }

    //连接Cloud
    public void connectCloud(Handler handler, LocationPrefs locationPrefs){
        // Declared outside the try so the finally block can close it on every path, including
        // handshake, parse or timeout failures.
        SSLSocket ssl = null;
        try {
            ssl = (SSLSocket) new SslContextFactory().createSslContext().getSocketFactory().createSocket();

            // Host and port come from the jinyu.cloudHost and jinyu.cloudPort system properties,
            // defaulting to cloud.example and 19191; Integer.getInteger also falls back when the
            // port property is not a number.
            String cloudHost = System.getProperty("jinyu.cloudHost", "cloud.example");
            ssl.connect(new InetSocketAddress(cloudHost, Integer.getInteger("jinyu.cloudPort", 19191)), 10000);

            // Connect waits up to 10 s, and each later read blocks at most 20 s before throwing
            // SocketTimeoutException, which the catch below logs.
            ssl.setSoTimeout(20000);
            // The handshake is forced first so the session's certificate exists for the hostname
            // check. A mismatch throws before any login bytes are sent.
            ssl.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(cloudHost, ssl.getSession())) {
                throw new SSLPeerUnverifiedException("Certificate does not match host " + cloudHost);
            }
            InputStream cloudIs = ssl.getInputStream();
            // These local streams belong to the cloud socket, which is closed when this
            // method ends; the work server fields are left untouched.
            OutputStream cloudOs = ssl.getOutputStream();
            byte[] buf = PacketEncoder.buildCloudLoginPacket(mobile.mobileMac);

            cloudOs.write(buf);
            cloudOs.flush();

            // The cloud reply is consumed here, and the Mobile fields are read only after parsing
            // returns.
            ReceivedDataParser.parseFromStream(cloudIs, locationPrefs);
            
            // Needs both an IP and a non-zero port. Otherwise nothing is posted, and 4098 is
            // posted at most once per call.
            if (mobile.workServerIp!=null && mobile.workServerPort!=0) {
                //如果获得了工作服务器IP和端口号，则发消息通知activity去连接工作服务器
                handler.sendEmptyMessage(4098);
            }
        } catch (Exception e) {
        	// Any failure is only logged, so the caller sees it only as a missing 4098.
        	Log.e("TcpSender", "asdfghjk" + e.getMessage(), e);
        } finally {
            try {
                if (ssl!=null) {
                    ssl.close();
                }
            } catch (IOException e) {}
        }
    }

    //连接工作服务器
    public void connectWorkServer(Handler handler, LocationPrefs locationPrefs){
        //断开
        disconnectWorkServer();
        //重新连接
        try {
            // Assigned to the field before connecting, and the TLS handshake runs implicitly on
            // the first write below.
            socket = (SSLSocket) new SslContextFactory().createSslContext().getSocketFactory().createSocket();

            // Connect waits up to 3 s, and no read timeout is set on this socket, so reads wait
            // until data arrives or the socket closes.
            socket.connect(new InetSocketAddress(mobile.workServerIp, mobile.workServerPort), 3000);

            is = socket.getInputStream();
            // Kept in the field so every later sendBytes call writes to this stream.
            os = socket.getOutputStream();
            byte[] buf = PacketEncoder.buildWorkServerLoginPacket(mobile.mobileMac);

            os.write(buf);
            os.flush();

            // mobile.connected is checked only after the login reply has been parsed.
            ReceivedDataParser.parseFromStream(is, locationPrefs);
            if(mobile.connected){
                //如果连接成功，与工作服务器取得联系，发消息告知界面改变ui
                handler.removeMessages(8193);
                handler.sendEmptyMessage(8194);
                handler.sendEmptyMessageDelayed(8196, 1000L);
                //发送心跳查询命令
                sendHeartbeat();
                //向工作服务器请求所有设备信息
                sendAllDeviceInfo();
                //向工作服务器请求所有设备状态
                sendAllDeviceStatus();
            }
        } catch (Exception e) {
            // A failed connect is only logged and leaves the unconnected socket in the field,
            // which sendBytes rejects through isConnected.
            Log.e("TcpSender", e.getMessage(), e);
        }
    }

    //向服务器发送心跳信号
    public void sendHeartbeat(){
        // Skipped while mobile.connected is false, the same gate every device command below uses
        // except sendDeploy.
        if(mobile.connected){
            byte[] buf = PacketEncoder.buildHeartbeatPacket(mobile.mobileMac);

            sendBytes(buf);
        }
    }

    //发送设备查询命令
    public void sendDeviceQuery(final SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildDeviceQueryPacket(scd, false);
            sendBytes(buf);
        }
    }

    //发送设备详情请求命令
    public void sendDeviceRequest(final SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildDeviceRequestPacket(scd);
            sendBytes(buf);
        }
    }

    //获取同类型设备信息
    public void sendDeviceTypeInfo(SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            if(scd.getDeviceType()!=null){
                // Only devices with a known type get a request, built with the same true flag that
                // sendAllDeviceInfo passes.
                byte[] buf = PacketEncoder.buildDeviceInfoPacket(scd, true);
                sendBytes(buf);
            }
        }
    }

    //重置设备
    public void sendDeviceSetup(final SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildDeviceSetupPacket(scd, false);
            sendBytes(buf);
        }
    }

    //获取同类型设备状态
    public void sendDeviceTypeStatus(SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            if(scd.getDeviceType()!=null){
                byte[] buf = PacketEncoder.buildDeviceStatusPacket(scd, true);
                sendBytes(buf);
            }
        }
    }

    //发送设备状态查询命令
    public void sendDeviceStatusRequest(final SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildStatusRequestPacket(scd);
            Log.e("DeviceStatus", ByteUtils.bytesToHex(buf));
            sendBytes(buf);
        }
    }

    //发送所有设备信息查询命令
    public void sendAllDeviceInfo(){
        if(mobile.connected){
            List<SecondaryDevice> list = DeviceManager.getInstance().getDevices();
            // Iterates over the toArray copy, so changes to the device list during the loop do not
            // disturb it.
            for(SecondaryDevice sd : list.toArray(new SecondaryDevice[0])){
                byte[] buf = PacketEncoder.buildDeviceInfoPacket(sd, true);
                sendBytes(buf);
            }
        }
    }

    //发送型号查询命令
    public void sendDeviceModelQuery(final SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildModelQueryPacket(scd);
            Log.e("DeviceModel", ByteUtils.bytesToHex(buf));
            sendBytes(buf);
        }
    }

    //发送所有设备状态查询命令
    public void sendAllDeviceStatus(){
        if(mobile.connected){
            List<SecondaryDevice> list = DeviceManager.getInstance().getDevices();
            // Uses the same copy approach as sendAllDeviceInfo, writing one status packet per
            // device in list order.
            for(SecondaryDevice sd : list.toArray(new SecondaryDevice[0])){
                byte[] buf = PacketEncoder.buildDeviceStatusPacket(sd, true);
                sendBytes(buf);
            }
        }
    }

    //发送部署命令
    public void sendDeploy(String macStr, boolean isDeploy) {
        // Does not check mobile.connected, and sendBytes still drops the packet when the socket is
        // not open.
        if(!TextUtils.isEmpty(macStr)){
            byte[] buf = PacketEncoder.buildDeployPacket(macStr, isDeploy);
            Log.e("Deploy", ByteUtils.joinHex(buf, " "));
            sendBytes(buf);
        }
    }

    //发送设备控制命令
    public void sendDeviceControl(final SecondaryDevice scd, byte[] statusControl){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildControlPacket(scd, statusControl);
            Log.e("controlDeviceStatus", ByteUtils.joinHex(buf, " "));
            sendBytes(buf);
        }
    }

    //发送原始数据命令
    public void sendRawCommand(final SecondaryDevice scd, byte[] contentBytes){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildRawCommandPacket(scd, contentBytes);
            sendBytes(buf);
        }
    }

    //发送洗涤设备控制命令
    public void sendFrame(final SecondaryDevice scd, byte[] contentBytes, byte[] typeBytes){
        if(scd!=null && mobile.connected){
            // Framed by WashMachineBuilder instead of PacketEncoder.
            byte[] buf = WashMachineBuilder.buildCommandPacket(scd, contentBytes, typeBytes);
            sendBytes(buf);
        }
    }

    //发送时间同步命令
    public void sendTimeSync(final SecondaryDevice scd, boolean isSetOver){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildTimeSyncPacket(scd, isSetOver);
            Log.e("settime--fals", ByteUtils.bytesToHex(buf));
            sendBytes(buf);
        }
    }

    //发送定时查询命令
    public void sendTimerQuery(final SecondaryDevice scd, byte times){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildTimerQueryPacket(scd, times);
            sendBytes(buf);
            // Logged after sending, so this line appears even when sendBytes dropped the packet.
            Log.e("querytimer", ByteUtils.bytesToHex(buf));
        }
    }

    //发送定时设置命令
    public void sendTimerSetting(final SecondaryDevice scd, TimeSwitcher ts){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildTimerSettingPacket(scd, ts);
            Log.e("setTimer-tcp", ByteUtils.bytesToHex(buf));
            sendBytes(buf);
        }
    }

    //发送固件升级命令
    public void sendFirmwareUpdate(final SecondaryDevice scd){
        if(scd!=null && mobile.connected){
            byte[] buf = PacketEncoder.buildFirmwareUpdatePacket(scd, false);
            LogUtil.debug("TcpSender", "send data updateFirmware: " + ByteUtils.joinHex(buf, " "));
            sendBytes(buf);
        }
    }

    //断开与工作服务器的连接
    public void disconnectWorkServer(){
        // Only the socket is closed and cleared, while mobile.connected and the stream fields are
        // not touched.
        if (socket!=null) {
            try {
                socket.close();
            } catch (IOException e) {}
            socket = null;
        }
    }

    /**
     * Null before the first connect and after disconnectWorkServer.
     */
    public Socket getSocket() {
        return socket;
    }

}
