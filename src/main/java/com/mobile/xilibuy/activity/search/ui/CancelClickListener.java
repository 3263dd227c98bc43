/*
 * Closes the search entry screen when the cancel text is tapped, without running a search.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SearchActivity activity;

	CancelClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
