/*
 * Turns change-password replies into UI: message 69 shows the text in msg.obj and closes
 * ChangePwdActivity, message 70 only shows the text, and all others are ignored.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.os.Handler;
import android.os.Message;

class ChangePwdHandler extends Handler {
	final ChangePwdActivity activity;

	ChangePwdHandler(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 69:
			activity.showToast((String) msg.obj);
			activity.finish();
			break;
		case 70:
			activity.showToast((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
