/*
 * Fetches a URL with an HTTP GET and returns the response body as a string, with a 3 second
 * connect timeout and a 5 second read timeout set in the constructor.
 */
package com.pelralia.jinyu.network.update;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpFetcher {

    private HttpClient client = new DefaultHttpClient();

    public HttpFetcher() {
        HttpParams params = client.getParams();
        //连接超时时间
        params.setParameter("http.connection.timeout", 3000);
        //读取超时时间
        params.setParameter("http.socket.timeout", 5000);
    }

    /**
     * Returns the body only on status 200. Any other status, and any network error, comes out as
     * an IOException. Either way the finally block shuts down the client's connection manager.
     */
    public String fetch(String urlString) throws IOException {
        HttpGet httpGet = new HttpGet(urlString);
        try {
            //连接服务端
            HttpResponse response = client.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                //http返回码为200,表示成功，此时可以读取资源
                return EntityUtils.toString(response.getEntity());
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        //只有当http返回码为200时才能读取资源，否则抛异常，不能吞掉异常
        throw new IOException("http response status code is not 200");
    }
}
