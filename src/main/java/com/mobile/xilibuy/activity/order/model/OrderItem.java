/*
 * Reads one order row's six fields by key from a JSON object into strings that never change.
 * Missing keys read as empty strings, and amounts stay text.
 */
package com.mobile.xilibuy.activity.order.model;

import org.json.JSONObject;

/**
 * One row of the order list: the order and its first goods' name, price and pictures.
 */
public class OrderItem {
	private String orderId;
	private String shouldPay;
	private String needQuantity;
	private String goodsName;
	private String price;
	private String pictures;
	
	public OrderItem(JSONObject o) {
		orderId = o.optString("orderid");
		shouldPay = o.optString("shouldpay");
		needQuantity = o.optString("needquantity");
		goodsName = o.optString("goodsname");
		price = o.optString("price");
		// Read from the "picture" key, unlike the "pictureurl" key of the product models.
		pictures = o.optString("picture");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getShouldPay() {
		return shouldPay;
	}

	public String getNeedQuantity() {
		return needQuantity;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getPrice() {
		return price;
	}

	public String getPictures() {
		return pictures;
	}
}
