/*
 * Runs on the short-lived thread that ToastUtils starts for a resource toast. It only posts a
 * ToastResShower to the main-thread handler, because the toast has to be shown on the main thread.
 */
package com.mobile.xilibuy.common;

import android.content.Context;

/**
 * 用于投递显示资源文字Toast的任务
 * 
 */
class ToastResPoster implements Runnable {

	private final int resId;
	private final Context context;
	private final int duration;

	ToastResPoster(int resId, Context context, int duration) {
		this.resId = resId;
		this.context = context;
		this.duration = duration;
	}

	@Override
	public void run() {
		// 因为Toast必须在主线程中进行，所以将ToastResShower加入主线程消息队列。
		ToastResShower shower = new ToastResShower(this, resId, context, duration);
		ToastUtils.mainHandler.post(shower);
	}
}
