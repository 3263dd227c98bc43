package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.home.model.FavoriteProduct;

import java.util.List;

/**
 * Each row is a FavoriteItemView built from a FavoriteProduct. It shares the fragment's handler and
 * image loader, so delete replies go back to the fragment.
 */
public class FavoriteAdapter2 extends BaseAdapter {
	final FavoriteFragment fragment;
	private List items;
	private Context context;

	public FavoriteAdapter2(FavoriteFragment fragment, Context context, List items) {
		super();
		this.fragment = fragment;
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
		FavoriteItemView itemView = new FavoriteItemView(this.context, fragment.handler,
				(FavoriteProduct) this.items.get(i), fragment.imageLoader, null);
		itemView.bindData();
		return itemView;
	}

}
