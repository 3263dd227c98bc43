package com.mobile.xilibuy.activity.home.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

public class InitActivity extends DialogActivity {

	private ImageView initView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		initView = (ImageView) this.findViewById(R.id.init_view_init);
	}

	/**
	 * Posted again on every resume, so each return to this screen schedules another
	 * InitToHomeRunnable 2000 ms later.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Handler handler = new Handler();
		InitToHomeRunnable initToHomeRunnable = new InitToHomeRunnable(this);
		handler.postDelayed(initToHomeRunnable, 2000l);
	}

}
