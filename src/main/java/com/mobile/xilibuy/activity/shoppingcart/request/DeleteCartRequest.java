/*
 * Builds the body for deleting cart entries. It holds only the cart ids string set by setCartIds
 * and sends it under "cartids".
 */
package com.mobile.xilibuy.activity.shoppingcart.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class DeleteCartRequest extends JsonRequest {

	private String cartIds;
	
	public DeleteCartRequest(ResponseListener l) {
		super(l);
	}

	@Override
	public JSONObject getParams() {
		
		JSONObject jsonObject = new JSONObject();
		try {
			// If setCartIds was never called, put with null removes the key and the body is {}.
			jsonObject.put("cartids", cartIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	public void setCartIds(String cartIds) {
		this.cartIds = cartIds;
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/shopServer/delMyCartGoods.jspx";
	}
	
	@Override
	public String getPath() {
		return "";
	}
}
