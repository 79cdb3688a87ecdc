/*
 * Formats exactly four bytes as a dotted IPv4 string, masking each to 0..255 so (byte)0xC0 prints
 * 192. Null or other lengths return null.
 */
package com.pelralia.jinyu.utils;

public final class IpAddressUtils {
	
	/**
	 * 将4字节数据转换成IP地址字符串
	 */
	public static String formatIpAddress(byte[] bytes){
		String ipAddress = null;
		if(bytes != null && bytes.length == 4){
			StringBuilder builder = new StringBuilder();
			for(int i=0; i<4; i++){
				builder.append(bytes[i] & 0xff);
				if(i != 3){
					builder.append(".");
				}
			}
			ipAddress = builder.toString();
		}
		return ipAddress;
	}

}
