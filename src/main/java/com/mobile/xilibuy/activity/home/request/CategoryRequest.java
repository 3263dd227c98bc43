/*
 * Describes the category request: no parameters, a fixed base URL and an empty path, with the
 * listener passed on to JsonRequest.
 */
package com.mobile.xilibuy.activity.home.request;

import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class CategoryRequest extends JsonRequest{

	public CategoryRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		// Returns a new empty object each time; the category endpoint takes no parameters.
		return new JSONObject();
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/appServer/getGoodsCategory.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
