/*
 * Builds the OrderItem list in array order. With no "list" array the page is empty rather than
 * null, and getOrders returns this same list each time.
 */
package com.mobile.xilibuy.activity.order.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the order list: the "list" array of the myOrderList response, as OrderItems.
 */
public class OrderList {
	private List orders;
	
	public OrderList(JSONObject o) {
		orders = new ArrayList();
		JSONArray array = o.optJSONArray("list");
		if (array != null) {
			for (int i=0; i<array.length(); i++) {
				orders.add(new OrderItem(array.optJSONObject(i)));
			}
		}
	}

	public List getOrders() {
		return orders;
	}
}
