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

	}
}
