/*
 * Process-wide singleton that its own static initializer builds when the class loads. The
 * constructor stores itself in the inherited instance slot, so getInstance simply casts and
 * returns it and never creates anything lazily. It takes the Android context from the application
 * object and, only when that context is non-null, reads the screen density and opens a private
 * preferences file. It also creates one HttpWorker and a 20-thread pool, which callers share
 * through the getters.
 */
package com.mobile.xilibuy.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.common.Clock;
import com.mobile.xilibuy.common.SystemClock;
import com.mobile.xilibuy.net.http.DefaultHttpMarker;
import com.mobile.xilibuy.net.http.HttpMarker;
import com.mobile.xilibuy.net.http.HttpWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppContext extends AppBase {
	static {
		// 在类被加载时初始化实例
		new AppContext();
	}

	/** 应用程序上下文 */
	private Context context;

	/** 当前环境信息 */
	public Environment environment;

	/** 屏幕密度 （每寸像素：120/160/240/320） */
	private int densityDpi = 0;

	public String label = "";

	private SharedPreferences prefs;

	private HttpWorker httpWorker;

	private ExecutorService executor;

	@SuppressWarnings("unused")
	private Clock clock;

	@SuppressWarnings("unused")
	private HttpMarker httpMarker;

	private AppContext() {
		// 默认为生产环境
		setEnvironment(Environment.PRD, Environment.PRD);

		this.context = XLBuyApplication.getInstance();

		// Without an application context, densityDpi stays 0 and prefs stays null.
		if (context != null) {
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			// 设备像素密度
			this.densityDpi = metrics.densityDpi;
			prefs = context.getSharedPreferences("EbuyPreferences",
					Context.MODE_PRIVATE);
		}

		httpWorker = new HttpWorker();
		executor = Executors.newFixedThreadPool(20);

		this.clock = new SystemClock();
		this.httpMarker = new DefaultHttpMarker();

		instance = this;
	}

	// 获取实例
	public static AppContext getInstance() {
		return (AppContext) instance;
	}

	private void setEnvironment(Environment e, Environment defaultE) {
		environment = e;
	}

	public HttpWorker getHttpWorker() {
		return httpWorker;
	}

	public Context getContext() {
		return context;
	}

	public ExecutorService getExecutor() {
		return executor;
	}
}
