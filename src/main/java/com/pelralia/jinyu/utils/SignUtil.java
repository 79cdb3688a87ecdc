package com.pelralia.jinyu.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: the md5 (uppercase hex, CommonUtils.md5) of every parameter but "sign", in
 * key order, written as k1=v1&k2=v2. Null values are left out. Every parameter has to be in the
 * map before the signature is made.
 */
public class SignUtil {

    public static String signParams(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return CommonUtils.md5(sb.toString());
    }

    /** Puts the signature of the other parameters under "sign". */
    public static void addSignature(Map<String, ? super String> params) {
        params.put("sign", signParams(params));
    }
}
