package com.mob.tools.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * HTTP访问接口的响应对象
 */
public interface Response {
	
	/** 获取状态码 */
	int getStatusCode() throws IOException;
	
	/** 获取正常返回值流 */
	InputStream getInputStream() throws IOException;
	
	/** 获取错误输出流 */
	InputStream getErrorStream() throws IOException;
	
	/** 获取响应头 */
	Map<String, List<String>> getHeaders() throws IOException;
	
}
