/*
 * Receives the result of a banner image load and puts the bitmap into the requesting view, or a
 * fixed color resource when no bitmap came back. The view is cast to ImageView, so this callback
 * may only be given ImageView targets.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.image.ImageLoadOptions;
import com.mobile.xilibuy.image.ViewLoadCallback;

class BannerImageCallback implements ViewLoadCallback
{
	final BannerAdapter adapter;
	
	BannerImageCallback(BannerAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, View imageView, String imageUrl, ImageLoadOptions opts)
	{
		if(bitmap != null) {
			((ImageView) imageView).setImageBitmap(bitmap);
		} else {
			((ImageView) imageView).setImageResource(R.color.pub_color_four);
		}
	}
}
