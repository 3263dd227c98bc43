/*
 * Starts a search when the keyboard's search action fires, using the search box text exactly as
 * typed.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SearchEditorListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId==EditorInfo.IME_ACTION_SEARCH){
			String keyword = activity.searchEdit.getText().toString();
			activity.search(keyword);
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
