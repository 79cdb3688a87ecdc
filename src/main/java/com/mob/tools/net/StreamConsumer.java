package com.mob.tools.net;

import java.io.InputStream;

/**
 * 网络访问的流消费者
 */
public interface StreamConsumer {
	/**
	 * 流消费
	 * 
	 * @param is 需要消费的流
	 */
	void consume(InputStream is) throws Throwable;
	
}
