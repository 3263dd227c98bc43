/*
 * Builds one order, with its goods, from the object under "map" in an order-detail reply. The
 * constructor copies scalar fields with optString, so missing keys become empty strings. It then
 * turns each element of the "list" array into an OrderGoods. OrderDetailCallback creates it and
 * posts it to the UI, which reads it through the getters.
 */
package com.mobile.xilibuy.activity.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.mobile.xilibuy.activity.BaseInfo;

public class OrderInfo extends BaseInfo implements Serializable {
	private String member;
	private String addressId;
	private String payState;
	private String memberId;
	private String deliveryTime;
	private String orderState;
	private String deliveryNumber;
	private String paymentName;
	private String paymentId;
	private String shippingState;
	private String payTime;
	private String shippingUserName;
	private String purchaseTime;
	private String amount;
	private String createTime;
	private String shouldPay;
	private String orderName;
	private String freight;
	private String orderId;
	private String needQuantity;
	private String expressNumber;
	private String logisticName;
	/**
	 * A raw List that only ever holds OrderGoods, in the same order as the JSON array.
	 */
	private List goods;
	
	public OrderInfo(JSONObject o) {
		member = o.optString("member");
		addressId = o.optString("addressid");
		payState = o.optString("paystate");
		memberId = o.optString("memberid");
		deliveryTime = o.optString("deliverytime");
		orderState = o.optString("orderstate");
		deliveryNumber = o.optString("deliverynumber");
		paymentName = o.optString("paymentname");
		paymentId = o.optString("paymentid");
		shippingState = o.optString("shippingstate");
		payTime = o.optString("paytime");
		shippingUserName = o.optString("shippingusername");
		purchaseTime = o.optString("purchasetime");
		amount = o.optString("amount");
		createTime = o.optString("createtime");
		shouldPay = o.optString("shouldpay");
		orderName = o.optString("ordername");
		freight = o.optString("freight");
		orderId = o.optString("orderid");
		needQuantity = o.optString("needquantity");
		expressNumber = o.optString("expressnumber");
		logisticName = o.optString("logisticname");
		
		
		// The list is created before the array is checked, so getGoods never returns null; a
		// missing or empty "list" gives an empty list.
		goods = new ArrayList();
		JSONArray array = o.optJSONArray("list");
		if (array != null && array.length() > 0) {
			for (int i=0; i<array.length(); i++) {
				// One OrderGoods per element: an array of three objects gives a goods list of size
				// 3.
				goods.add(new OrderGoods(array.optJSONObject(i)));
			}
		}
	}

	public String getAddressId() {
		return addressId;
	}

	public String getAmount() {
		return amount;
	}

	public String getShouldPay() {
		return shouldPay;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public String getLogisticName() {
		return logisticName;
	}

	public List getGoods() {
		return goods;
	}
}
