/*
 * Reads Wi-Fi details: the subnet broadcast address, the phone's Wi-Fi IP as text, the SSID
 * without quotes, and a shared static map of the current network type and SSID. getNetworkState
 * fills that map on first use, and updateNetworkState refreshes it whenever it is called.
 */
package com.pelralia.jinyu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelralia.jinyu.MyApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具类：WiFi地址、广播地址、当前网络类型和WiFi名称。
 */
public final class NetUtil {

    /** key 0: 网络类型 ("WIFI"/"MOBILE"/""), key 1: WiFi名称 */
    private static final Map<Integer, String> networkState = new HashMap<Integer, String>();
    /**
     * Set once updateNetworkState has run; from then on getNetworkState returns the map without
     * reading the connection again.
     */
    private static boolean stateLoaded;

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** DhcpInfo and WifiInfo hold IPv4 addresses with the first octet in the lowest byte. */
    private static String formatIp(int ip) {
        // Example: 0x0101A8C0 formats as 192.168.1.1.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static InetAddress getBroadcastAddress() throws IOException {
        // When the jinyu.broadcastAddress system property is set, it is used as given and the
        // Wi-Fi lookup is skipped.
        String address = System.getProperty("jinyu.broadcastAddress");
        if (address != null) {
            return InetAddress.getByName(address);
        }
        WifiManager wifi = wifiManager(MyApplication.getInstance());
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        if (dhcp == null) {
            throw new IOException("no dhcp info");
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            // Lowest byte first, matching the DhcpInfo layout, so quads[0] holds the first octet.
            quads[k] = (byte) (broadcast >> k * 8 & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }

    public static String getWifiIpAddress() {
        WifiManager wifi = wifiManager(MyApplication.getInstance());
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return formatIp(info == null ? 0 : info.getIpAddress());
    }

    public static String getWifiSsid(Context context) {
        WifiManager wifi = wifiManager(context);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // WifiInfo reports "<unknown ssid>" when the name cannot be read, and that case is treated
        // as no network.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // length > 1 keeps a lone quote character, which both starts and ends the string, away
        // from a substring call that would fail.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The cached state; filled from the live connection on first use. */
    public static Map<Integer, String> getNetworkState() {
        // While no application instance exists, the map is returned as it is and loading is tried
        // again on the next call.
        if (!stateLoaded && MyApplication.getInstance() != null) {
            updateNetworkState(MyApplication.getInstance());
        }
        return networkState;
    }

    public static void updateNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        String type = "";
        String ssid = "";
        // Wi-Fi wins when both networks are connected; with neither, type and SSID are both empty.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            type = "WIFI";
            ssid = getWifiSsid(context);
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            type = "MOBILE";
        }
        networkState.put(0, type);
        networkState.put(1, ssid);
        stateLoaded = true;
    }
}
