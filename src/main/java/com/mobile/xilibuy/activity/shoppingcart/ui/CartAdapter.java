package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.xilibuy.activity.shoppingcart.model.CartItem;
import com.mobile.xilibuy.image.ImageLoader;

import java.util.List;

/**
 * Builds a new row view on every call and never reuses convertView, so each row reflects the
 * current mode and the fragment's selection.
 */
class CartAdapter extends BaseAdapter {
	final CartFragment fragment;

	private List items;
	private Context context;
	private ImageLoader imageLoader;
	private boolean editMode = false;
	private boolean allChecked;	
	
	public CartAdapter(CartFragment fragment, Context context, ImageLoader imageLoader) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void setItems(List items) {
		this.items = items;
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	public void setAllChecked(boolean allChecked) {
		this.allChecked = allChecked;
	}
	
	@Override
	public int getCount() {
		// setItems must be given a non-null list before the adapter is attached.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(!editMode) {
			// Each row's box starts from fragment.selectedItems, so a recreated row shows the
			// selection used for the total and the checkout.
			CartItemView itemView = new CartItemView(context, imageLoader, (CartItem)items.get(position), fragment.handler, fragment.selectedItems.contains(items.get(position)), null);
			itemView.setListener(fragment.checkListener);
			itemView.bindData();
			return itemView;
		} else {
			CartItemEditView view = new CartItemEditView(context, imageLoader, (CartItem)items.get(position), fragment.handler, fragment.selectedItems.contains(items.get(position)), null);
			view.setListener(fragment.checkListener);
			return view;
		}
	}
	
	
}
