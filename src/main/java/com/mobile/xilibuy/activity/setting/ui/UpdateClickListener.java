/*
 * Starts the app update from the URL in the activity's updateInfo. The dialog that triggers it is
 * shown only after SettingHandler has found that URL non-empty.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.view.View;

import com.mobile.xilibuy.activity.update.UpdateChecker;

class UpdateClickListener implements View.OnClickListener {
	final SettingActivity activity;

	UpdateClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateChecker uc = new UpdateChecker(activity, activity.updateInfo.getAppUrl());
		uc.startUpdate();
	}
}
