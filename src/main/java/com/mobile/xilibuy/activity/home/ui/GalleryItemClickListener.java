package com.mobile.xilibuy.activity.home.ui;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener
{
	final HomeFragment fragment;
	
	GalleryItemClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The position is raw. It can be far beyond the banner count because the banner adapter
		// repeats items.
		fragment.onCategorySelected(paramInt);
	}
}
