/*
 * A click listener whose onClick does nothing; it keeps the fragment but never reads it.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	
	NoOpClickListener(HomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {

	}
}
