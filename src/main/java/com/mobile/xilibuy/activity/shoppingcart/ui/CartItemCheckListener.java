/*
 * Callback by which a cart row reports a tick or untick of its box, with the row's item.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import com.mobile.xilibuy.activity.shoppingcart.model.CartItem;

public interface CartItemCheckListener {

	public void onItemChecked(boolean checked, CartItem item);
}
