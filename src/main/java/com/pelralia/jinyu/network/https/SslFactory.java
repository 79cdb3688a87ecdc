/*
 * Builds a TLS socket factory with the platform's default key and trust managers, because init
 * gets null for both; if any setup step throws, it returns null, so callers must check the result.
 */
package com.pelralia.jinyu.network.https;

import android.annotation.SuppressLint;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslFactory {

    private static SSLContext sslContext = null;

    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null,
                    (TrustManager[]) null,
                    new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }

}
