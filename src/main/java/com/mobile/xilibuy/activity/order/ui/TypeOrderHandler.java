/*
 * Shows the String payload of a code 51 or 52 message as a toast on the type order screen. Every
 * other code is ignored.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.os.Handler;
import android.os.Message;

class TypeOrderHandler extends Handler {
	final TypeOrderActivity activity;

	TypeOrderHandler(TypeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 51:
			activity.showToast((String)msg.obj);
			break;
		case 52:
			activity.showToast((String)msg.obj);
			break;
		}
	}
}
