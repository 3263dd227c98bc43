/*
 * Finishes the help screen when its back button is tapped.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.view.View;

class HelpBackListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpBackListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
