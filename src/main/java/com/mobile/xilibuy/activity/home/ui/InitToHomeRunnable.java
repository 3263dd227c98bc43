/*
 * Opens HomeActivity from InitActivity and then finishes InitActivity, so Back from the home
 * screen does not return to the init screen.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Intent;

class InitToHomeRunnable implements Runnable
{
	final InitActivity activity;

	InitToHomeRunnable(InitActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Intent intent = new Intent();
		intent.setClass(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
