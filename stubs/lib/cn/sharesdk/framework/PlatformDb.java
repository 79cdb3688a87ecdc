// Stand-in for ShareSDK's PlatformDb: the signed-in third-party account as key/value pairs, put in by the run's driver.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, Object> data = new HashMap<>();

    public synchronized void put(String key, String value) {
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
    }

    public synchronized String get(String key) {
        Object v = data.get(key);
        return v == null ? null : v.toString();
    }

    /** A copy of every pair, as handed to onComplete of showUser. */
    synchronized HashMap<String, Object> copy() {
        return new HashMap<>(data);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** "m" or "f". */
    public String getUserGender() {
        return get("gender");
    }
}
