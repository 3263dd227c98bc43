/*
 * Dispatches result messages for creating an address onto the owning activity, and each branch
 * first hides the loading indicator. What 5 starts an auto-login that is given the activity's
 * handler field. What 10 stores msg.obj under "TOKEN" and then calls saveAddress again, so a save
 * can be retried after the token arrives.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.xilibuy.activity.logon.ui.AutoLoginHelper;

class NewAddressHandler extends Handler {

	final NewAddressActivity activity;
			
	NewAddressHandler(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 38:
			activity.hideLoading();
			activity.showToast("新建地址成功");
			activity.finish();
			break;
		case 39:
			activity.hideLoading();
			String message = (String) msg.obj;
			// A null or empty server text falls back to the fixed failure toast.
			if (!TextUtils.isEmpty(message)) {
				activity.showToast(message);
			}else {
				activity.showToast("新建地址失败");
			}
			break;
		case 5:
			activity.hideLoading();
			new AutoLoginHelper(activity, activity.handler).tryAutoLogin();
			break;
		case 11:
			// What 11 only clears the loading state; no toast and no retry follow.
			activity.hideLoading();
			break;
		case 10:
			NewAddressActivity.saveString("TOKEN", (String) msg.obj);
			activity.hideLoading();
			activity.saveAddress();
			break;
		}
	}
}
