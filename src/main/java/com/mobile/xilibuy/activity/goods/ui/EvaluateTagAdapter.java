/*
 * Supplies one text label per product variant, showing the variant's meta description on a
 * highlighted background when it is selected and on white otherwise. Rows are inflated once and
 * then reused through an EvaluateTagHolder stored in the row's tag. Each label gets a click
 * listener bound to its position, which reports the choice through the Handler passed in at
 * construction.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.model.GoodsVariant;

import java.util.ArrayList;

public class EvaluateTagAdapter extends BaseAdapter {
	/**
	 * Raw list: every element is cast to GoodsVariant here and in EvaluateTagClickListener, so it
	 * must hold only variants.
	 */
	ArrayList labels;
	private Context context;
	Handler handler;

	public EvaluateTagAdapter(Context context, ArrayList variants,Handler handler) {
		this.handler=handler; 
		this.context = context;
		labels = variants;
	}

	@Override
	public int getCount() {
		return labels == null ? 0 : labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels == null ? null : labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluateTagHolder holder = null;
		if (convertView == null) {
			holder = new EvaluateTagHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goods_eveluate_tag_layout, null);
			holder.label = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (EvaluateTagHolder) convertView.getTag();
		}
		holder.label.setText(((GoodsVariant) labels.get(position)).getMetaDescription());
		// Both branches below overwrite this default background.
		holder.label.setBackgroundResource(R.drawable.eva_tag_select);
		if (((GoodsVariant) labels.get(position)).isSelected()) {
			holder.label.setBackgroundResource(R.drawable.eva_tag_select);

		} else {
			holder.label.setBackgroundResource(R.color.white);

		}
		// A fresh listener is attached on every bind, so a recycled row always reports the
		// position it currently shows.
		holder.label.setOnClickListener(new EvaluateTagClickListener(this,position));
		return convertView;
	}
}
