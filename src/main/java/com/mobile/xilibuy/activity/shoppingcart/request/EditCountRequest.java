/*
 * Builds the body for changing one cart entry's quantity. setCountInfo stores the entry id and
 * count. getParams nests them in an object that becomes the only element of the "carts" array, as
 * in {"carts":[{"cartid":"7","count":"2"}]}.
 */
package com.mobile.xilibuy.activity.shoppingcart.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class EditCountRequest extends JsonRequest {
	private String cartId;
	private String count;
	public EditCountRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		// the single cart entry is sent wrapped in a "carts" array
		JSONObject jsonObject = new JSONObject();
		JSONObject cartObject = new JSONObject();
		try {
			// A null cartId or count leaves that key out of the inner object, since put with null
			// removes it.
			cartObject.put("cartid", cartId);
			cartObject.put("count", count);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(cartObject);
			jsonObject.put("carts", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	public void setCountInfo(String cartId, String count) {
		this.cartId = cartId;
		this.count = count;
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/shopServer/editMyCartGoodsCount.jspx";
	}
	
	@Override
	public String getPath() {
		// An empty path leaves the base URL as the complete endpoint.
		return "";
	}
}
