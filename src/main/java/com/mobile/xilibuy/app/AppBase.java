/*
 * Abstract base that holds the shared static singleton slot for subclasses and records a start
 * time read from a system clock.
 */
package com.mobile.xilibuy.app;

import com.mobile.xilibuy.common.Clock;
import com.mobile.xilibuy.common.SystemClock;

public abstract class AppBase {
	
	/** 应用API的实例 */
	protected static AppBase instance;
    
    /** 时钟对象 */
	private Clock clock = new SystemClock();
	/** 应用启动时间 */
	private final long startTime = clock.now();
	
}
