/*
 * Supplies a list of GoodsSpec objects to an AdapterView, building one ProductSpecView for each
 * position.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.goods.model.GoodsSpec;

import java.util.List;

class SpecAdapter extends BaseAdapter{
	
	/**
	 * This is a raw list, and getView casts each element to GoodsSpec, so an element of any other
	 * type fails there with a ClassCastException.
	 */
	List items;
	Context context;
	
	public SpecAdapter(Context context, List items){
		this.context = context;
		this.items = items;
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
		// Ids simply follow the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a new view.
		return new ProductSpecView(context, (GoodsSpec) items.get(position), null);
	}
	
}
