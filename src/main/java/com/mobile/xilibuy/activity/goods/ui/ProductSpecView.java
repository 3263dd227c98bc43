/*
 * Shows one GoodsSpec as a row. The constructor stores the spec, inflates the item layout through
 * createItemView, and adds the result as the only child, stretched to fill this LinearLayout. The
 * spec must be assigned before createItemView runs, because that method reads the spec's name and
 * value.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.model.GoodsSpec;

public class ProductSpecView extends LinearLayout {
	private GoodsSpec spec;

	public ProductSpecView(Context context,GoodsSpec spec,AttributeSet attrs) {
		super(context, attrs);
		this.spec = spec;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(createItemView(inflater), params);
		
	}

	private View createItemView(LayoutInflater inflater){
		// Inflating with a null parent means the item root's own layout parameters are not
		// applied; the params passed to addView in the constructor take their place.
		View item = inflater.inflate(R.layout.view_product_spec_item, null);
		TextView nameView = (TextView) item.findViewById(R.id.prod_spec_item_name);
		TextView valueView = (TextView) item.findViewById(R.id.prod_spec_item_value);
		nameView.setText(spec.getName());
		valueView.setText(spec.getValue() );
		return item;
	}
}
