/*
 * Wraps the Android WifiManager obtained from a Context and keeps a snapshot of the connection
 * info taken at construction; getGatewayAddress turns the DHCP gateway into a dotted address with
 * 255 as its last part.
 */
package com.velmevan.easy.joine.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi 助手类
 */
public class WifiHelper {
    private WifiInfo connectionInfo;
    private WifiManager wifiManager;


    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        // Read once here, so later connection changes do not show in getConnectionInfo.
        connectionInfo = wifiManager.getConnectionInfo();
    }

    public WifiInfo getConnectionInfo() {
        return connectionInfo;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    /**
     * 获取网关所在网段的广播地址（最后一段为255）
     */
    @SuppressLint("DefaultLocale")
    public String getGatewayAddress() {
        int gatewayIp = wifiManager.getDhcpInfo().gateway;

        String ipString = String.format("%d.%d.%d.%d",
                (gatewayIp & 0xff),
                (gatewayIp >> 8 & 0xff),
                (gatewayIp >> 16 & 0xff),
                255
        ).toString();

        return ipString;
    }


}
