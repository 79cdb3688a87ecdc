/*
 * Reacts to connectivity broadcasts by comparing the live WiFi and mobile state with the cached
 * state from NetUtil.getNetworkState. Only when they differ does it refresh the cache and notify
 * the activity. The context must be a BaseActivity, or the cast throws ClassCastException.
 */
package com.pelralia.jinyu.protocol.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.utils.NetUtil;

import java.util.Map;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // key 0: 网络类型, key 1: WiFi名称
        Map<Integer, String> networkState = NetUtil.getNetworkState();
        if (wifiNetworkInfo.isConnected()) {
            // On WiFi, a refresh happens when the cached type is not WIFI or when the cached SSID
            // differs from the current one, so reconnecting to the same network does nothing.
            if ("WIFI".equals(networkState.get(0))) {
                if (!NetUtil.getWifiSsid(context).equals(networkState.get(1))) {
                    NetUtil.updateNetworkState(context);
                    ((BaseActivity) context).notifyNetworkChanged();
                }
            } else {
                NetUtil.updateNetworkState(context);
                ((BaseActivity) context).notifyNetworkChanged();
            }
        } else if (mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
            if (!"MOBILE".equals(networkState.get(0))) {
                NetUtil.updateNetworkState(context);
                ((BaseActivity) context).notifyNetworkChanged();
            }
        } else {
            // With no connection, the returned map's entries are blanked and no notification is
            // sent.
            networkState.put(0, "");
            networkState.put(1, "");
        }
    }
}
