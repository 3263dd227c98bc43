/*
 * Describes the logout call: it sends an empty JSON body, so it needs no setters, and the full
 * endpoint sits in getBaseUrl.
 */
package com.mobile.xilibuy.activity.logon.requests;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONObject;

public class LogoutRequest extends JsonRequest {

	public LogoutRequest(ResponseListener responseListener) {
		super(responseListener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		return jsonObject;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.shop.example:8080/appServer/logout.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}
}
