/*
 * Adapts HistoryActivity's list of GoodsDetail entries for the ListView. setItems swaps the
 * backing list and calls notifyDataSetChanged so the ListView asks again for the count and the
 * rows.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.goods.model.GoodsDetail;

import java.util.List;

/**
 * Each row is a HistoryItemView built from a GoodsDetail. It shares the activity's handler and
 * image loader.
 */
public class HistoryAdapter extends BaseAdapter {
	/**
	 * Kept so that each row reads the activity's handler and imageLoader at the moment the row is
	 * built.
	 */
	final HistoryActivity activity;
	private List items;
	private Context context;

	public HistoryAdapter(HistoryActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HistoryItemView itemView = new HistoryItemView(this.context, activity.handler,
				(GoodsDetail) this.items.get(i), activity.imageLoader, null);
		itemView.bindData();
		return itemView;
	}

}
