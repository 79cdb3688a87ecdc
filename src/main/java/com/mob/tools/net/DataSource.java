/*
 * Describes data to be sent or received. Subclasses supply the raw stream and its length, and
 * getInputStream wraps that stream for progress reports and starts it at the set offset.
 */
package com.mob.tools.net;

import java.io.InputStream;

/**
 * 需要上传或下载的数据的抽象表述
 */
public abstract class DataSource {
	private long offset;
	private ProgressListener progressListener;
	
	protected abstract InputStream openStream() throws Throwable;
	
	abstract protected long getLength() throws Throwable;
	
	/**
	 * 设置起始偏移量，如果不设置，则是默认偏移为0，也就是从头开始
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}
	
	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}
	
	/**
	 * 获取某个数据在上传或下载时的输入流
	 */
	public InputStream getInputStream() throws Throwable {
		ProgressInputStream pis = new ProgressInputStream(openStream());
		pis.setProgressListener(progressListener);
		// An offset of zero or less skips nothing.
		if (offset > 0) {
			pis.skip(offset);
		}
		return pis;
	}
}
