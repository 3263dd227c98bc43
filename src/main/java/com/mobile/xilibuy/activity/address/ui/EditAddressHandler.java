/*
 * Turns result messages for the address edit into actions on the owning activity, on the thread
 * whose looper this handler was created with.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class EditAddressHandler extends Handler{

	final EditAddressActivity activity;
	
	EditAddressHandler(EditAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 40:
			// What 40 hides the loading state and closes the screen without any toast.
			activity.hideLoading();
			activity.finish();
			break;
		case 41:
			activity.hideLoading();
			// On what 41 the obj is cast to String; a null or empty text falls back to the fixed
			// failure message.
			String message = (String) msg.obj;
			if (!TextUtils.isEmpty(message)) {
				activity.showToast(message);
			}else {
				activity.showToast("编辑地址失败，请稍后重试");
			}
			break;

		default:
			break;
		}
	}
	
}
