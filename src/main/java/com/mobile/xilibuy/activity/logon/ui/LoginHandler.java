/*
 * Applies login replies to LoginActivity. It always hides the loading indicator and ignores
 * replies once the activity is finishing. On message 10 it saves the token from msg.obj with the
 * name and password, sets the ticket cookie and goes home. On message 11 it shows the text.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		if (!activity.isFinishing()) {
			switch (msg.what) {
			case 10: {
				LoginActivity.saveString("TOKEN", (String) msg.obj);
				LoginActivity.saveString("NAME", activity.userName);
				LoginActivity.saveString("PWD", activity.userPwd);
				activity.setTicketCookie((String) msg.obj);
				activity.goHome();
			}
				break;
			case 11: {
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}

				break;
			default:
				break;
			}
		}
	}
}
