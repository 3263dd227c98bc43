/*
 * Starts the app update on click. Each click builds a new UpdateChecker from the fragment's
 * activity and the download URL in its versionInfo, then starts its background thread.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.view.View;

import com.mobile.xilibuy.activity.update.UpdateChecker;

class UpdateClickListener implements View.OnClickListener
{
	final HomeFragment fragment;
	
	UpdateClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// Requires versionInfo to be non-null. Message 80 sets it before the update prompt
		// appears.
		UpdateChecker checker = new UpdateChecker(fragment.getBaseActivity(), fragment.versionInfo.getAppUrl());
		checker.startUpdate();
	}
}
