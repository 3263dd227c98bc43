/*
 * Caches the image and text views of one inflated row, so CategoryListAdapter can skip
 * findViewById when the row is reused.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryListViewHolder {

	final CategoryListAdapter adapter;

	CategoryListViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;

	TextView text;
}
