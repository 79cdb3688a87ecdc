/*
 * Serves one file on disk as a data source. setPath must be called before the stream or length is
 * asked for, since file is null until then.
 */
package com.mob.tools.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileSource extends DataSource {
	private File file;

	protected InputStream openStream() throws Throwable {
		return new FileInputStream(file);
	}
	
	/**
	 * 设置要上传或下载的文件的路径
	 */
	public void setPath(String path) {
		file = new File(path);
	}

	protected long getLength() throws Throwable {
		return file.length();
	}
	
	public String toString() {
		return file.toString();
	}
}
