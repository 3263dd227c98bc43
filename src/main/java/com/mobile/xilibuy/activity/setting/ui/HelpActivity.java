/*
 * Shows the activity_help layout. Its only interactive view is the back button, which
 * HelpBackListener uses to finish the screen.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

public class HelpActivity extends DialogActivity {

	// -------------- UI -----------------

	private ImageView backButton;

	// ------------ LIFECYCLE ------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// init views
		backButton = (ImageView) findViewById(R.id.confirm_order_btn_back);

		// init listeners
		backButton.setOnClickListener(new HelpBackListener(this));
	}
}
