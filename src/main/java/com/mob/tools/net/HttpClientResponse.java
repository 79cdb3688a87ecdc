package com.mob.tools.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 基于HttpClient响应的响应对象
 */
public class HttpClientResponse implements Response {

	private HttpResponse response;
	
	public HttpClientResponse(HttpResponse response) {
		this.response = response;
	}
	
	public int getStatusCode() throws IOException {
		return response.getStatusLine().getStatusCode();
	}
	
	public InputStream getInputStream() throws IOException {
		return response.getEntity().getContent();
	}
	
	public InputStream getErrorStream() throws IOException {
		// Returns the same entity content as getInputStream, whatever the status.
		return response.getEntity().getContent();
	}
	
	public Map<String, List<String>> getHeaders() throws IOException {
		Map<String, List<String>> headers = null;
		Header[] arr = response.getAllHeaders();
		if(arr != null){
			headers = new HashMap<String, List<String>>();
			for(Header header : arr){
				List<String> l = headers.get(header.getName());
				if (l == null) {
					l = new ArrayList<String>();
					headers.put(header.getName(), l);
				}
				// Each value is split at commas and trimmed, so "a, b" becomes ["a", "b"]; a comma
				// that opens a date's day, month and year ("Wed, 21 Oct 2015") does not split. A
				// repeated header name adds its values to the earlier list.
				String[] values = header.getValue().split(",(?!\\s*\\d{1,2}[ -][A-Za-z]{3}[ -]\\d)");
				if(values != null){
					for(String s : values){
						l.add(s.trim());
					}
				}
			}
		}
		
		// Null only when the response reports no header array.
		return headers;
	}

}
