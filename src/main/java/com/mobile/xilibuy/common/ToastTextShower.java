/*
 * Shows a plain-text toast on the main thread through the shared ToastUtils toast, converting
 * full-width characters to half-width first.
 */
package com.mobile.xilibuy.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 用于显示Toast文字
 * 
 */
class ToastTextShower implements Runnable {

	final ToastTextPoster owner;
	private final String text;
	private final Context context;
	private final int duration;

	ToastTextShower(ToastTextPoster owner, String text, Context context,
			int duration) {
		this.owner = owner;
		this.text = text;
		this.context = context;
		this.duration = duration;
	}

	@Override
	public void run() {
		// 加锁同步对currentToast的访问
		synchronized (ToastUtils.toastLock) {
			if (ToastUtils.currentToast != null) {
				// A second toHalfWidth pass after showToast(String) changes nothing, since its
				// output lies outside the converted range. A reused toast keeps the duration it
				// was first created with.
				ToastUtils.currentToast.setText(ToastUtils.toHalfWidth(text));
			} else {
				ToastUtils.currentToast = Toast.makeText(context, ToastUtils
						.toHalfWidth(text), duration);
			}
			ToastUtils.updateCompatMode(true);
			ToastUtils.currentToast.show();
			ToastUtils.updateCompatMode(false);
		}
	}

}
