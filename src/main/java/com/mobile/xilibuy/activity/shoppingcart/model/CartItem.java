/*
 * Holds one cart line parsed from a JSON object, keeping every field as the raw string the server
 * sent. The constructor copies each key with optString, so a missing key becomes an empty string
 * rather than null. The numeric getters parse those strings on every call. They throw
 * NumberFormatException when a value is empty or not a number.
 */
package com.mobile.xilibuy.activity.shoppingcart.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.BaseInfo;

/**
 * Implementing Serializable requires every field to be serializable; all of them are Strings here.
 */
public class CartItem extends BaseInfo implements Serializable{

	/**
	 * 我的购物车商品数据
	 * */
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
	
	public CartItem(JSONObject jsonObject) {
		picture = jsonObject.optString("picture");
		goodsName = jsonObject.optString("goodsname");
		state = jsonObject.optString("state");
		price = jsonObject.optString("price");
		orderTag = jsonObject.optString("order_tag");
		htmlPath = jsonObject.optString("htmlpath");
		points = jsonObject.optString("points");
		productId = jsonObject.optString("productid");
		subtotal = jsonObject.optString("subtotal");
		orderId = jsonObject.optString("orderid");
		weight = jsonObject.optString("weight");
		cartId = jsonObject.optString("cartid");
		favorable = jsonObject.optString("favorable");
		goodsId = jsonObject.optString("goodsid");
		changePrice = jsonObject.optString("changeprice");
		// The JSON key "id" is stored as itemId, separate from cartid, goodsid and productid.
		itemId = jsonObject.optString("id");
		needQuantity = jsonObject.optString("needquantity");
		userName = jsonObject.optString("username");
		userSetNum = jsonObject.optString("usersetnum");
		quantity = jsonObject.optString("quantity");
		userId = jsonObject.optString("userid");
	}
	
	public String getPicture() {
		return picture;
	}
	public String getGoodsName() {
		return goodsName;
	}
	/**
	 * Multiplies price by needquantity, not by quantity. For price "12.5" and needquantity "3" it
	 * returns 37.5 as a float, with float rounding.
	 */
	public float getTotalPrice() {
		Float floatOrg = Float.parseFloat(price);
		// Integer.parseInt rejects "3.0" as well as "", so needquantity must be a plain integer
		// string.
		int num = Integer.parseInt(needQuantity);
		
		return floatOrg * num;
	}
	
	/**
	 * Parses the server's subtotal as sent. It is not recomputed from price and quantity.
	 */
	public float getSubtotal() {
		return Float.parseFloat(subtotal);
	}

	public String getPrice() {
		return price;
	}

	public String getChangePrice() {
		return changePrice;
	}

	public String getItemId() {
		return itemId;
	}
	/**
	 * Reads needquantity, the same multiplier getTotalPrice uses, and throws on the same inputs.
	 */
	public int getQuantityInt() {
		return Integer.parseInt(needQuantity);
	}
	public String getNeedQuantity() {
		return needQuantity;
	}

}
