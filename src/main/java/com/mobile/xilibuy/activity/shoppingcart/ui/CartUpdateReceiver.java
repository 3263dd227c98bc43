package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any matching broadcast triggers a fresh cart request on the main thread.
 */
class CartUpdateReceiver extends BroadcastReceiver{

	final CartFragment fragment;
	
	CartUpdateReceiver(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.requestCart();
	}

}
