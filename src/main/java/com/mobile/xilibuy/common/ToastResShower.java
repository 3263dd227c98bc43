/*
 * Shows a resource-text toast on the main thread. It reuses the single shared ToastUtils toast, so
 * a new message replaces the visible one instead of queuing behind it.
 */
package com.mobile.xilibuy.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 用于显示资源文字的Toast
 * 
 */
class ToastResShower implements Runnable {

	final ToastResPoster owner;
	private final int resId;
	private final Context context;
	private final int duration;

	ToastResShower(ToastResPoster owner, int resId, Context context, int duration) {
		this.owner = owner;
		this.resId = resId;
		this.context = context;
		this.duration = duration;
	}

	@Override
	public void run() {
		// 加锁同步对currentToast的访问
		synchronized (ToastUtils.toastLock) {
			if (ToastUtils.currentToast != null) {
				// A reused toast keeps the context and duration it was created with; only its text
				// changes here.
				ToastUtils.currentToast.setText(resId);
			} else {
				ToastUtils.currentToast = Toast.makeText(context, resId, duration);
			}
			ToastUtils.updateCompatMode(true);
			ToastUtils.currentToast.show();
			ToastUtils.updateCompatMode(false);
		}
	}

}
