/*
 * Told true when a touch goes down on PullUpLoadListView, and false on up or cancel.
 */
package com.mobile.xilibuy.activity.order.utils;

public abstract interface TouchStateListener {
	public abstract void onTouchStateChanged(boolean touching);
}
