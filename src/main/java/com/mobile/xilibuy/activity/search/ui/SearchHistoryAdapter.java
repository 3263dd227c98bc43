/*
 * Shows a caller-owned list of strings, one TextView row each. The list is held by reference, so
 * changes need notifyDataSetChanged to show.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per saved search keyword, oldest first.
 */
class SearchHistoryAdapter extends BaseAdapter {
	private List items;
	private Context context;

	SearchHistoryAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform's simple_list_item_1 layout has a TextView as its root, which is why
			// the row itself is cast and no child lookup is needed.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText((String) items.get(position));
		return convertView;
	}
}
