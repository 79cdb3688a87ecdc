/*
 * Builds endpoint URLs by appending a path to a base address, which the jinyu.api.base system
 * property can override, with at most one UTF-8-encoded query parameter.
 */
package com.pelralia.jinyu.activity.device.aircleaner.task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the air-cleaner endpoints, on the same API base as ApiClient.
 */
final class ApiUrl {

    private ApiUrl() {
    }

    static String of(String path, String name, String value) {
        String url = System.getProperty("jinyu.api.base", "https://jinyu.yunext.com/") + path;
        if (name == null) {
            return url;
        }
        try {
            // A null value is sent as empty, giving "...?city=".
            return url + "?" + name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
