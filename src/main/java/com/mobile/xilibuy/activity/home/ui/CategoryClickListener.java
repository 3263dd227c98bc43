/*
 * Forwards item clicks of the category list to the HomeFragment given at construction; it holds no
 * other state, so one instance serves the list for its whole life.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.view.View;
import android.widget.AdapterView;

class CategoryClickListener implements AdapterView.OnItemClickListener
{
	final HomeFragment fragment;
	
	CategoryClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Passes the clicked position in the category list to the fragment unchanged.
		fragment.onCategorySelected(position);
	}
}
