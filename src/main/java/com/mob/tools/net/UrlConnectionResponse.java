/*
 * Adapts an HttpURLConnection to the Response interface by passing each call straight to the
 * connection. Asking for the status code or the headers makes the connection send its request if
 * it has not done so yet.
 */
package com.mob.tools.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class UrlConnectionResponse implements Response {
	private HttpURLConnection con;
	
	public UrlConnectionResponse(HttpURLConnection con) {
		this.con = con;
	}
	
	public int getStatusCode() throws IOException {
		return con.getResponseCode();
	}
	
	public InputStream getInputStream() throws IOException {
		return con.getInputStream();
	}
	
	public InputStream getErrorStream() throws IOException {
		return con.getErrorStream();
	}
	
	public Map<String, List<String>> getHeaders() throws IOException {
		return con.getHeaderFields();
	}
	
}
