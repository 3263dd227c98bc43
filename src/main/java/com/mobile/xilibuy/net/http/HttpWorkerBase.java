package com.mobile.xilibuy.net.http;

/**
 * HttpWork的基类。
 * 
 */
public abstract class HttpWorkerBase {
	/** 名字 */
	private final String name;

	/**
	 * 构造函数。
	 * 
	 * @param name
	 */
	protected HttpWorkerBase(final String name) {
		// The name is fixed at construction and never changes.
		this.name = name;
	}
	
	
 }
