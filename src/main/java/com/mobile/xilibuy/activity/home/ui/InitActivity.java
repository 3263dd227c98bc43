package com.mobile.xilibuy.activity.home.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

public class InitActivity extends DialogActivity {

	private ImageView initView;

	private Handler handler = new Handler();
	private InitToHomeRunnable initToHomeRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		initView = (ImageView) this.findViewById(R.id.init_view_init);
	}

	/**
	 * Posted again on every resume and removed on pause, so the home screen opens 2000 ms after
	 * this screen was last shown, and only while it is shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		initToHomeRunnable = new InitToHomeRunnable(this);
		handler.postDelayed(initToHomeRunnable, 2000l);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(initToHomeRunnable);
	}

}
