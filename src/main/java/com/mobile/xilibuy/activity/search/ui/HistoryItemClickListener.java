/*
 * Reruns a past search when a history row is tapped. The row position indexes the same
 * historyItems list that onResume built the adapter from.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	HistoryItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		String keyword = (String) activity.historyItems.get(position);
		activity.search(keyword);
	}

}
