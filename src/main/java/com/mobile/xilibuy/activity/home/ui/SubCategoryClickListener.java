/*
 * Forwards item clicks of the sub-category list to the HomeFragment given at construction; it
 * holds no other state, so one instance serves the list for its whole life.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.view.View;
import android.widget.AdapterView;

class SubCategoryClickListener implements AdapterView.OnItemClickListener
{
	final HomeFragment fragment;
	
	SubCategoryClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Passes the clicked list position to the fragment unchanged.
		fragment.onSubCategorySelected(position);
	}
}
