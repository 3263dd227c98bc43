/*
 * Click on the view's own load-more button: loads the current page, then shows the loading layout
 * outside the list.
 */
package com.mobile.xilibuy.activity.order.utils;

import android.view.View;

class PullUpClickListener implements View.OnClickListener {
	final PullUpLoadListView owner;

	PullUpClickListener(PullUpLoadListView view) {
		owner = view;
	}

	public void onClick(View view) {
		owner.adapter.startLoad();
		owner.showIdleFooter();
	}
}
