/*
 * Routes recovery replies back to FindMyPasswordActivity. The loading indicator is hidden for
 * every message, but the message itself is ignored once the activity is finishing. Message 14
 * stores msg.obj as verifyToken, 82 moves on to resetPassword, 57 shows the text and closes the
 * screen, and 15, 58 and 83 only show the text.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FindPwdHandler extends Handler {
	final FindMyPasswordActivity activity;

	FindPwdHandler(FindMyPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		if (!activity.isFinishing()) {
			switch (msg.what) {
			case 14: {
				activity.verifyToken = (String) msg.obj;
			}
				break;
			case 15: {
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
				break;
			case 57:
			{
				activity.showToast((String) msg.obj);
				activity.finish();
			}
			break;
			case 58:
			{
				activity.showToast((String) msg.obj);
			}
				break;
			case 82: {
				activity.resetPassword();
			}
				break;
			case 83:
			{
					activity.showToast((String) msg.obj);
			}
			break;
			default:
				break;
		}
		}

	}
}
