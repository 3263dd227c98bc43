/*
 * Keeps the fragment's selection in step with the row boxes, then recomputes and shows the total
 * and count through calculateTotal.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import com.mobile.xilibuy.activity.shoppingcart.model.CartItem;

class CartSelectionListener implements CartItemCheckListener {
	final CartFragment fragment;
	
	CartSelectionListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemChecked(boolean checked, CartItem item) {
		if(checked){
			fragment.selectedItems.add(item);
		}else
			fragment.selectedItems.remove(item);
		fragment.totalPriceView.setText(fragment.calculateTotal());
		
	}
}
