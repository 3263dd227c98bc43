/*
 * Holds the settings screen's views. SettingActivity.onCreate assigns them right after
 * construction, and they are null before that.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class SettingViews {
	// -------------- UI -----------------
	RelativeLayout aboutUsLayout, adviceLayout, helpLayout, updateLayout;
	ImageView backButton, logoutButton;
	final SettingActivity activity;

	SettingViews(SettingActivity activity) {
		this.activity=activity;
	}
}
