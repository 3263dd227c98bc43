/*
 * Describes the banner request: no parameters, a fixed base URL and an empty path, with the
 * listener passed on to JsonRequest.
 */
package com.mobile.xilibuy.activity.home.request;

import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class BannerRequest extends JsonRequest{

	public BannerRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		// A new empty object on each call, so the endpoint receives no parameters.
		return new JSONObject();
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/appServer/getBanner.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
