/*
 * Builds a TLS SSLContext whose trust managers come from a BKS keystore read from an app raw
 * resource, and TcpSender calls it afresh for each cloud and work server connection.
 */
package com.pelralia.jinyu.protocol.engine;

import android.util.Log;

import com.pelralia.jinyu.MyApplication;
import com.pelralia.jinyu.R;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSLContext工厂
 */
public class SslContextFactory {

    private SSLContext sslContext;

    public SSLContext createSslContext() {
        try {
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tm = TrustManagerFactory.getInstance("X509");
            KeyStore keyStore = KeyStore.getInstance("BKS");
            InputStream fis = MyApplication.getInstance().getResources().openRawResource(R.raw.suplcerts);
            try {
                keyStore.load(fis, "changeit".toCharArray());
            } finally {
                fis.close();
            }
            tm.init(keyStore);
            TrustManager[] tms = tm.getTrustManagers();
            // There are no key managers and the default SecureRandom is used, so the client
            // presents no certificate of its own and trusts the keystore's entries.
            sslContext.init(null, tms, null);
        } catch (Exception e) {
            // On any failure the exception is only logged, and the caller gets null or a context
            // that was never initialised.
            Log.e("SslContextFactory", e.getMessage());
        }
        return sslContext;
    }
}
