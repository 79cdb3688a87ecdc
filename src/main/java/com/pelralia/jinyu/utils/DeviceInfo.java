package com.pelralia.jinyu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version and the phone's current Wi-Fi name.
 */
public class DeviceInfo {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version sent to the server at login: the versionName. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** versionCode, or 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** SSID of the connected Wi-Fi without quotes, "" when there is none. */
    public static String getCurrentSsid(Context context) {
        return NetUtil.getWifiSsid(context);
    }
}
