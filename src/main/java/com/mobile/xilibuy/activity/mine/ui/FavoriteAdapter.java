/*
 * Adapter over a caller-owned list of FavoriteProduct. It keeps the list reference itself, so
 * after the caller adds or removes items it must call notifyDataSetChanged for the rows to follow.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.home.model.FavoriteProduct;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

/**
 * Each row is a FavoriteItemView built from a FavoriteProduct. It shares the activity's handler and
 * image loader, so delete replies go back to the activity.
 */
public class FavoriteAdapter extends BaseAdapter {
	private final Handler handler;
	private final ImageLoader imageLoader;
	private List items;
	private Context context;

	public FavoriteAdapter(MineFavoActivity activity, Context context, List items) {
		this(activity.handler, activity.imageLoader, context, items);
	}

	/**
	 * Package-private so FavoriteFragmentAdapter can pass another owner's handler and image
	 * loader.
	 */
	FavoriteAdapter(Handler handler, ImageLoader imageLoader, Context context, List items) {
		super();
		this.handler = handler;
		this.imageLoader = imageLoader;
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Every element must be a FavoriteProduct or the cast fails. Each row is built with null
		// attributes and filled by bindData before it is returned.
		FavoriteItemView itemView = new FavoriteItemView(this.context, handler,
				(FavoriteProduct) this.items.get(i), imageLoader, null);
		itemView.bindData();
		return itemView;
	}

}
