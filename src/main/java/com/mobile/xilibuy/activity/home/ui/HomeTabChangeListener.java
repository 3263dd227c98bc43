/*
 * Receives tab switches from HomeActivity's tab host and compares the new tab's tag, which is its
 * title string, with the home, cart and mine titles.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.widget.TabHost;

import com.mobile.xilibuy.R;

class HomeTabChangeListener implements TabHost.OnTabChangeListener {

	final HomeActivity activity;

	HomeTabChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabString) {
		if (tabString.equals(activity.getStringRes(R.string.xl_home))) {
		} else if (tabString.equals(activity.getStringRes(R.string.xl_cart))) {
		} else if (tabString.equals(activity.getStringRes(R.string.xl_mine))) {
		}

	}

}
