/*
 * Runs on HomeActivity's handler and turns message code 26, which carries the cart count in obj,
 * into updateCartCount; other codes are ignored.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.os.Handler;
import android.os.Message;

class HomeActivityHandler extends Handler {

	final HomeActivity activity;

	HomeActivityHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 26:
			String cartNum = message.obj.toString();
			this.activity.updateCartCount(cartNum);
			break;
		}
	}
}
