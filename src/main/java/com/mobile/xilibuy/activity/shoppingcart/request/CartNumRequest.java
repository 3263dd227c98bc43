/*
 * Asks for the cart's item count with an empty JSON body. The base URL holds the whole endpoint,
 * and CartNumHandler reads "count" from the reply.
 */
package com.mobile.xilibuy.activity.shoppingcart.request;

import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class CartNumRequest extends JsonRequest {

	public CartNumRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/shopServer/getMyCartNum.jspx";
	}

	@Override
	public JSONObject getParams() {
		// No parameters are needed, so the body is always {}.
		return new JSONObject();
	}
	
	@Override
	public String getPath() {
		return "";
	}

}
