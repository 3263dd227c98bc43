/*
 * Holds one line item of an order, read from one JSON object in the order's "list" array.
 * OrderInfo builds one instance for each array element. Every field is a String copied by
 * optString, so a missing key gives an empty string rather than null. Only the picture, name,
 * price, goods id and needed quantity have getters.
 */
package com.mobile.xilibuy.activity.order.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.BaseInfo;

public class OrderGoods extends BaseInfo implements Serializable {
	private String picture;
	private String goodsName;
	private String state;
	private String price;
	private String orderTag;
	private String htmlPath;
	private String points;
	private String productId;
	private String subtotal;
	private String orderId;
	private String weight;
	private String cartId;
	private String favorable;
	private String goodsId;
	private String changePrice;
	private String itemId;
	private String needQuantity;
	private String userName;
	private String userSetNum;
	private String quantity;
	private String userId;
	
	/**
	 * The JSON keys are lower-case or underscored forms that differ from the field names, so a
	 * renamed server key must be changed here. For example, "goodsname" fills goodsName and
	 * "order_tag" fills orderTag.
	 */
	public OrderGoods(JSONObject o) {
		picture = o.optString("picture");
		goodsName = o.optString("goodsname");
		state = o.optString("state");
		price = o.optString("price");
		orderTag = o.optString("order_tag");
		htmlPath = o.optString("htmlpath");
		points = o.optString("points");
		productId = o.optString("productid");
		subtotal = o.optString("subtotal");
		orderId = o.optString("orderid");
		weight = o.optString("weight");
		cartId = o.optString("cartid");
		favorable = o.optString("favorable");
		goodsId = o.optString("goodsid");
		changePrice = o.optString("changeprice");
		itemId = o.optString("id");
		// The item's own "id" key is stored as itemId, kept apart from goodsId, productId and
		// orderId.
		needQuantity = o.optString("needquantity");
		userName = o.optString("username");
		userSetNum = o.optString("usersetnum");
		quantity = o.optString("quantity");
		userId = o.optString("userid");
	}

	public String getPicture() {
		return picture;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getPrice() {
		return price;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getNeedQuantity() {
		return needQuantity;
	}
}
