/*
 * Shows the usage agreement layout, opened from the terms text on the registration screen. Its
 * close icon is given an XiyiCloseListener built with this activity.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

/**
 * @类描述：  使用协议
 */
public class RegisterXiyiActivity extends DialogActivity {
	private ImageView backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register_xieyi);
		backView = (ImageView) findViewById(R.id.btn_close);
		backView.setOnClickListener(new XiyiCloseListener(this));
	}
}
