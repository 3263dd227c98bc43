/*
 * Builds the body for adding goods to the cart. setGoodsInfo stores the goods id and count, which
 * AddCartHandler sets before it starts the request. getParams writes them under "goodsid" and
 * "count".
 */
package com.mobile.xilibuy.activity.shoppingcart.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class AddCartRequest extends JsonRequest {
	private String goodsId;
	private String count;

	public AddCartRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so an unset goods id is left out
			// of the body rather than sent as null.
			jsonObject.put("goodsid", goodsId);
			jsonObject.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	public void setGoodsInfo(String goodsId, String count) {
		this.goodsId = goodsId;
		this.count = count;
	}
	

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/shopServer/addCart.jspx";
	}
	
	@Override
	public String getPath() {
		// An empty path leaves the base URL as the whole endpoint.
		return "";
	}
}
