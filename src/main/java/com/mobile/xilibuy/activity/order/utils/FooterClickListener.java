/*
 * In-list footer button click: loads the adapter's current page, then swaps the button for the
 * loading layout.
 */
package com.mobile.xilibuy.activity.order.utils;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final PullUpBaseAdapter owner;

	FooterClickListener(PullUpBaseAdapter adapter) {
		owner = adapter;
	}

	public void onClick(View view) {
		owner.startLoad();
		owner.showLoadingFooter();
	}
}
