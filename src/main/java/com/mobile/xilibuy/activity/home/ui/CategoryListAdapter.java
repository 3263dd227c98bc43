/*
 * Fills a list with one row per ProductItem and shows each item's name in the same
 * view_category_item row layout. Rows are recycled: a new row stores a CategoryListViewHolder in
 * its tag, and a reused row reads its holder back from that tag. The list passed in is kept as the
 * adapter's data.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.model.ProductItem;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	private List items;

	public CategoryListAdapter(Context context, ImageLoader imageLoader,
			List products) {
		this.context = context;
		this.imageLoader = imageLoader;
		// Keeps the caller's list object itself, so getCount and getView read whatever it holds
		// when they are called.
		this.items = products;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are added or removed.
		return position;
	}

	/**
	 * @param position
	 *            当前节点的索引
	 * @return view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryListViewHolder holder;

		if (convertView == null) {
			holder = new CategoryListViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.view_category_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.category_item_img);
			holder.text = (TextView) convertView
					.findViewById(R.id.category_item_view_txt);
			convertView.setTag(holder);
		} else {
			holder = (CategoryListViewHolder) convertView.getTag();
		}
		imageLoader.displayImage("", holder.image);
		// Elements must be ProductItem; any other type throws ClassCastException here.
		ProductItem node = (ProductItem) items.get(position);
		holder.text.setText(node.getName());
		return convertView;
	}
}
