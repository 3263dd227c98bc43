/*
 * Reloads the home screen's cart badge count by calling loadCartCount whenever the LOADCARTNUM
 * broadcast that HomeActivity registers it for arrives.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CartLoadReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	CartLoadReceiver(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.loadCartCount();
	}

}
