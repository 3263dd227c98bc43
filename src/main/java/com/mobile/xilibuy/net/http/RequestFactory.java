package com.mobile.xilibuy.net.http;

/**
 * Implemented by HttpWorker, which readies its client before each call.
 */
public interface RequestFactory {
	
	/**
	 * 根据传入参数创建请求对象。
	 * 
	 * @param path
	 * @param post
	 * @return
	 */
	public ApiResponse newRequest(final String path, final boolean post);

	/**
	 * 设置Http连接超时时间
	 * 
	 * @param timeout
	 */
	public void setTimeout(final int timeout);
}
