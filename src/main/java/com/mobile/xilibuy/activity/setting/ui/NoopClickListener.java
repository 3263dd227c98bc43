/*
 * Click listener that does nothing; SettingActivity passes it as the second listener when it
 * builds the update dialog.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final SettingActivity activity;

	NoopClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
