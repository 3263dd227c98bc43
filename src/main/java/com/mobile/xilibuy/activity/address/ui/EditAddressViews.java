/*
 * Groups the edit-address screen's widget references with its activity; the widget fields stay
 * null until something assigns them.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class EditAddressViews {

	final EditAddressActivity activity;
	
	EditAddressViews(EditAddressActivity activity) {
		this.activity = activity;
	}

	ImageView backButton;
	ImageView submitButton;
	EditText addressEdit;
	EditText nameEdit;
	EditText phoneEdit;
	EditText zipEdit;
	TextView titleView;
}
