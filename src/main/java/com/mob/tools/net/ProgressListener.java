package com.mob.tools.net;

import java.io.IOException;

public interface ProgressListener {

	/**
	 * 处理进度
	 * @param increment 增量
	 */
	void onProgress(long increment) throws IOException;

}
