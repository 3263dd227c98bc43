/*
 * Holds the feedback form's views. AdviceActivity.onCreate assigns them right after construction,
 * and they are null until then.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.widget.EditText;
import android.widget.ImageView;

class AdviceViews {

	// -------------- UI -----------------
	EditText adviceText;
	ImageView backButton;
	ImageView submitButton;
	final AdviceActivity activity;

	// ------------ LIFECYCLE ------------
	AdviceViews(AdviceActivity activity) {
		this.activity=activity;
	}
	
}
