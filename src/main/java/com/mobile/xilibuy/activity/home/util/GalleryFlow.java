/*
 * A Gallery that changes only the one-argument setSelection. Its sole constructor takes
 * attributes, as inflation from layout XML supplies them, and all other behaviour is Gallery's.
 */
package com.mobile.xilibuy.activity.home.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontally scrolling picture strip of the home banner and the product detail.
 */
public class GalleryFlow extends Gallery {
	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Selects at once, with no animation: the listeners hear of it only when the page really changes, so a
	 * listener that selects the page it was told of does not call itself again.
	 */
	@Override
	public void setSelection(int position) {
		setSelection(position, false);
	}
}
