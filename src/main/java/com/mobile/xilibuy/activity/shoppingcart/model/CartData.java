/*
 * Parses the cart lines in array order into CartItem objects, so an empty or missing "list" gives
 * an empty cart whose total is "0.00".
 */
package com.mobile.xilibuy.activity.shoppingcart.model;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's cart from a myCart, editMyCartGoodsCount or delMyCartGoods reply: its "list" array,
 * as CartItem elements. The total is computed from the lines.
 */
public class CartData {
	private List items;

	public CartData(JSONObject o) {
		items = new ArrayList();
		JSONArray array = o.optJSONArray("list");
		if (array != null) {
			for (int i=0; i<array.length(); i++) {
				items.add(new CartItem(array.optJSONObject(i)));
			}
		}
	}

	public List getItems() {
		return items;
	}

	/**
	 * Sum of price x needquantity over all lines, as "##0.00".
	 */
	public String getTotalPrice() {
		Float total = 0.0f;
		for (int i=0; i<items.size(); i++) {
			total += ((CartItem) items.get(i)).getTotalPrice();
		}
		// Going through the float's text gives its short decimal form, e.g. 15.5, rather than its
		// exact binary value. "##0.00" keeps two decimals and a leading 0, so 0.5 shows as "0.50".
		return new DecimalFormat("##0.00").format(Double.parseDouble(total.toString()));
	}
}
