/*
 * Keeps the home fragment in step with the banner gallery on each selection change: it reports the
 * page, stores the index and schedules the next auto-scroll.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.view.View;
import android.widget.AdapterView;

class GallerySelectionListener implements AdapterView.OnItemSelectedListener
{
	final HomeFragment fragment;
	
	GallerySelectionListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		int pos = position;
		// Position 0 is moved to galleryCount, so the gallery never rests at its left edge. With 4
		// banners, 0 becomes 4, and BannerAdapter's modulo shows the same banner there.
		if (pos == 0) {
			pos = fragment.galleryCount;
		}
		
		fragment.onGalleryPageChanged(pos);
		fragment.galleryView.setSelection(pos);
		fragment.galleryIndex = pos;
		fragment.scheduleAutoScroll();
	}
	
	@Override
	public void onNothingSelected(AdapterView parent)
	{
		
	}
}
