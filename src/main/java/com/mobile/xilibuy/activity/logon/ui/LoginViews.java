/*
 * Holds the login screen's widgets. LoginActivity.onCreate fills every field before any click
 * handler reads them.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class LoginViews {
	final LoginActivity activity;
	HeaderImageView header;
	EditText userNameEdit;
	EditText userPwdEdit;
	ImageView loginButton;
	TextView registerButton;
	TextView findPwdButton;

	LoginViews(LoginActivity activity) {
		super();
		this.activity = activity;
	}
}
