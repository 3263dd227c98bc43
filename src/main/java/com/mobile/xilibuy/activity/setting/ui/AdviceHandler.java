/*
 * Ends a feedback submission: for both code 75 and code 76 it hides the loading indicator and
 * toasts the message text carried in obj.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.os.Handler;
import android.os.Message;

class AdviceHandler extends Handler {
	final AdviceActivity activity;

	AdviceHandler(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 75:
			activity.hideLoading();
			activity.showToast((String) msg.obj);
			break;
		case 76:
			activity.hideLoading();
			activity.showToast((String) msg.obj);
			break;
		}
	}
}
