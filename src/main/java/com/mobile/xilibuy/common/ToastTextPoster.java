/*
 * Runs on the short-lived thread that ToastUtils starts for a text toast. It only posts a
 * ToastTextShower to the main-thread handler, because the toast has to be shown on the main
 * thread.
 */
package com.mobile.xilibuy.common;

import android.content.Context;

/**
 * 用于投递显示Toast文字的任务
 * 
 */
class ToastTextPoster implements Runnable {

	private final String text;
	private final Context context;
	private final int duration;

	ToastTextPoster(String text, Context context, int duration) {
		this.text = text;
		this.context = context;
		this.duration = duration;
	}

	@Override
	public void run() {
		// 因为Toast必须在主线程中进行，所以将ToastTextShower加入主线程消息队列。
		ToastTextShower shower = new ToastTextShower(this, text, context,
				duration);
		ToastUtils.mainHandler.post(shower);
	}
}
