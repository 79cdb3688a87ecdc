/*
 * Stores each value under its own key in one private SharedPreferences file; the setters write the
 * keys and the getters read them back.
 */
package com.pelralia.jinyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last located place (province, city, district, latitude, longitude as text) and the app
 * version whose guide pages were shown, kept in SharedPreferences. Text getters give "" when
 * nothing was saved.
 */
public class LocationPrefs {

    private static final String PREFS_NAME = "location_prefs";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_DISTRICT = "district";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    /**
     * The stored key name differs from the field name; changing this string loses the version
     * already saved on installed apps.
     */
    private static final String KEY_GUIDE_VERSION = "last_initial_page_launched_version";

    private final SharedPreferences prefs;

    public LocationPrefs(Context context) {
        // Only the application context is kept, so holding this object does not keep an Activity
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        String value = prefs.getString(key, "");
        // Guards against null so callers always receive a String.
        return value == null ? "" : value;
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public String getProvince() {
        return getString(KEY_PROVINCE);
    }

    public void setProvince(String province) {
        putString(KEY_PROVINCE, province);
    }

    public String getCity() {
        return getString(KEY_CITY);
    }

    public void setCity(String city) {
        putString(KEY_CITY, city);
    }

    public String getDistrict() {
        return getString(KEY_DISTRICT);
    }

    public void setDistrict(String district) {
        putString(KEY_DISTRICT, district);
    }

    public String getLatitude() {
        return getString(KEY_LATITUDE);
    }

    public void setLatitude(String latitude) {
        putString(KEY_LATITUDE, latitude);
    }

    public String getLongitude() {
        return getString(KEY_LONGITUDE);
    }

    public void setLongitude(String longitude) {
        putString(KEY_LONGITUDE, longitude);
    }

    public int getLastInitialPageLaunchedVersion() {
        // 0 when no version has been recorded yet.
        return prefs.getInt(KEY_GUIDE_VERSION, 0);
    }

    public void setLastInitialPageLaunchedVersion(int version) {
        prefs.edit().putInt(KEY_GUIDE_VERSION, version).apply();
    }
}
