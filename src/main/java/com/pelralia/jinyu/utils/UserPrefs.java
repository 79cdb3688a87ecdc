package com.pelralia.jinyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelralia.jinyu.MyApplication;

/**
 * The signed-in account kept in SharedPreferences: username, plain password (callers hash it),
 * server token, newest message time, push switch and the last Wi-Fi password. String getters give
 * "" rather than null, since callers put them into request maps and byte arrays.
 */
public class UserPrefs {

    private static final String PREFS_NAME = "user_prefs";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TIME = "time";
    private static final String KEY_RECEIVE = "receive";
    private static final String KEY_WIFI_PASSWORD = "wifi_password";

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        String value = prefs().getString(key, "");
        return value == null ? "" : value;
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getUsername() {
        return getString(KEY_USERNAME);
    }

    public static void setUsername(String username) {
        putString(KEY_USERNAME, username);
    }

    public static String getPassword() {
        return getString(KEY_PASSWORD);
    }

    public static void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public static String getToken() {
        return getString(KEY_TOKEN);
    }

    public static void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /** createTime (ms) of the newest message seen; 0 before any. */
    public static long getTime() {
        return prefs().getLong(KEY_TIME, 0L);
    }

    public static void setTime(long time) {
        prefs().edit().putLong(KEY_TIME, time).apply();
    }

    /** Whether push messages are shown; on until the user turns it off. */
    public static boolean isReceive() {
        return prefs().getBoolean(KEY_RECEIVE, true);
    }

    public static void setReceive(boolean receive) {
        prefs().edit().putBoolean(KEY_RECEIVE, receive).apply();
    }

    public static String getWifiPassword() {
        return getString(KEY_WIFI_PASSWORD);
    }

    public static void setWifiPassword(String wifiPassword) {
        putString(KEY_WIFI_PASSWORD, wifiPassword);
    }

    /** Forgets everything (logout). */
    public static void clear() {
        prefs().edit().clear().apply();
    }
}
