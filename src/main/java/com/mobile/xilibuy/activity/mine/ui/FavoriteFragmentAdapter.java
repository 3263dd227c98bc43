/*
 * Gives the same rows as FavoriteAdapter, taking the handler and image loader from a
 * FavoriteFragment instead of MineFavoActivity.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;

import java.util.List;

/**
 * The favourites tab's rows: they share the fragment's handler and image loader, so delete replies
 * go back to the fragment.
 */
public class FavoriteFragmentAdapter extends FavoriteAdapter {

	public FavoriteFragmentAdapter(FavoriteFragment fragment, Context context, List items) {
		super(fragment.handler, fragment.imageLoader, context, items);
	}
}
