/*
 * Reads a list of streams back to back as one stream. index points at the current stream and moves
 * forward each time that stream reports end of data, so -1 is returned only after the last stream
 * ends.
 */
package com.mob.tools.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 顺序读取多个流的类
 */
public class ConcatInputStream extends InputStream {
	private int index;
	private ArrayList<InputStream> streams;
	
	{
		streams = new ArrayList<InputStream>();
	}
	
	ConcatInputStream() {
		super();
	}
	
	/**
	 * True when no stream is left, either because none was added or because index has passed the
	 * last one.
	 */
	private boolean isEmpty() {
		return streams == null || streams.size() <= index;
	}
	
	public void add(InputStream is) throws Throwable {
		streams.add(is);
	}
	
	/**
	 * Reports only what the current stream has ready, not the total across the streams still to
	 * come.
	 */
	public int available() throws IOException {
		if (isEmpty()) {
			return 0;
		}
		return streams.get(index).available();
	}

	public void close() throws IOException {
		for (InputStream in : streams) {
			in.close();
		}
	}

	public int read() throws IOException {
		if (isEmpty()) {
			return -1;
		}
		// When the current stream ends, the call moves to the next stream and retries at once, so
		// an empty stream in the middle is passed over.
		int res = streams.get(index).read();
		while (res < 0) {
			index++;
			if (index >= streams.size()) {
				return res;
			}
			res = streams.get(index).read();
		}
		return res;
	}

	public int read(byte[] buffer, int offset, int count) throws IOException {
		if (isEmpty()) {
			return -1;
		}
		// Each call returns bytes from one stream only, so it may return fewer than count even
		// when later streams hold more.
		int res = streams.get(index).read(buffer, offset, count);
		while (res < 0) {
			index++;
			if (index >= streams.size()) {
				return res;
			}
			res = streams.get(index).read(buffer, offset, count);
		}
		return res;
	}

	public long skip(long byteCount) throws IOException {
		// Skipping is not supported: every call throws IOException.
		throw new IOException();
	}
	
}
