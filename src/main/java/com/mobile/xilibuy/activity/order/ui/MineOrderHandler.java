/*
 * Turns messages with what 51 or 52 into toasts of msg.obj, which must then be a String; every
 * other message is ignored.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.os.Handler;
import android.os.Message;

class MineOrderHandler extends Handler {

	final MineOrderActivity activity;

	MineOrderHandler(MineOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 51:
		case 52:
			activity.showToast((String)msg.obj);
			break;
		default:
			break;
		}
	}
}
