/*
 * Turns task replies into UI for ChangeNameActivity: the loading dialog is always hidden first,
 * code 71 toasts msg.obj, returns RESULT_OK and closes the screen, and 72 only toasts.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ChangeNameHandler extends Handler {
	final ChangeNameActivity activity;

	ChangeNameHandler(ChangeNameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		switch (msg.what) {

		case 71:
			activity.showToast((String) msg.obj);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 72:
			activity.showToast((String) msg.obj);
			break;
		}
	}

}
