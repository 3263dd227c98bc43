/*
 * Closes the search result screen when its back button is tapped.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	BackClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
