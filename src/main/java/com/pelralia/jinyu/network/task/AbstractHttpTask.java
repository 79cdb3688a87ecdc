/*
 * Base for Runnable tasks that fetch JSON with the Apache HTTP client. fetchJson builds a new
 * client for each call and sends a GET with a 5 second connect timeout. It returns the body only
 * when the status is 200, CommonUtils does not treat the body as empty, and the body's success
 * field is true; otherwise it logs and returns null. The connection manager is shut down in the
 * finally block, so each call opens fresh connections.
 */
package com.pelralia.jinyu.network.task;

import android.util.Log;

import com.pelralia.jinyu.utils.CommonUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class AbstractHttpTask implements Runnable {

    /**
     * Registers plain sockets on port 80 and the library's default SSL factory on 443, with
     * HTTP/1.1 and UTF-8 content; if any step throws, it falls back to a DefaultHttpClient with
     * default settings.
     */
    public static HttpClient createHttpClient() {
        HttpClient client = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            client = new DefaultHttpClient();
        }
        return client;
    }

    protected String fetchJson(String url) throws Exception {
        String json = null;
        HttpClient client = createHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
        HttpGet get = new HttpGet(url);
        try {
            // Network errors propagate to the caller, and so does a JSONException from a body that
            // is not valid JSON.
            HttpResponse resp = client.execute(get);
            if (resp.getStatusLine().getStatusCode() == 200) {
                String temp = EntityUtils.toString(resp.getEntity());
                if (!CommonUtils.isEmptyJsonValue(temp)) {
                    JSONObject jsonObj = new JSONObject(temp);
                    // optBoolean gives false when success is missing or cannot be read as a
                    // boolean, so such bodies count as failures.
                    boolean success = jsonObj.optBoolean("success");
                    if (success) {
                        json = temp;
                    } else {
                        String eName = "AbstractHttpTask";
                        Log.e(eName, jsonObj.optString("msg"));
                    }
                }
            } else {
                Log.e("AbstractHttpTask", "Response Status Code is not 200");
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        return json;
    }

}
