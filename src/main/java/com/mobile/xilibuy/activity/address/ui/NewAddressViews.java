/*
 * Groups the new-address screen's widget references with its activity; the widget fields stay null
 * until something assigns them.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.widget.EditText;
import android.widget.ImageView;

class NewAddressViews {

	final NewAddressActivity activity;

	NewAddressViews(NewAddressActivity activity) {
		this.activity = activity;
	}

	ImageView backButton;
	ImageView submitButton;
	EditText addressEdit;
	EditText nameEdit;
	EditText phoneEdit;
	EditText zipEdit;
}
