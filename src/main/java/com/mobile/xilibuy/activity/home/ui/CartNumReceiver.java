/*
 * Forwards the cartNum string extra of an UPDATECARTNUM broadcast to HomeActivity's handler as
 * message 26, so the badge update runs later from that handler's queue.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class CartNumReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	CartNumReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String cartNum = intent.getStringExtra("cartNum");
		Message message = this.activity.handler.obtainMessage();
		message.what = 26;
		message.obj = cartNum;
		this.activity.handler.sendMessage(message);
	}
}
