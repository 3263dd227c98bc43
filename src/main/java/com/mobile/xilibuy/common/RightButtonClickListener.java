/*
 * Wraps the caller's click listener for the dialog's right button, so the dialog is dismissed
 * after that listener returns.
 */
package com.mobile.xilibuy.common;

import android.view.View;

/**
 * 右按钮点击监听器
 */
class RightButtonClickListener implements View.OnClickListener {

	final CustomDialog dialog;
	private final View.OnClickListener listener;

	RightButtonClickListener(CustomDialog dialog, View.OnClickListener listener) {

		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		dialog.dismiss();
	}
}
