/*
 * Carries the order id, reason and picture for a return request, which ReturnOrderCallback fills
 * through setReturnDetails before the request starts. getParams maps them to the "orderid",
 * "notice" and "pic" keys. getBaseUrl gives the fixed endpoint address, and getPath is empty.
 */
package com.mobile.xilibuy.activity.order.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class ReturnOrderRequest extends JsonRequest {
	private String orderId;
	/**
	 * Holds the reason text that the callback passes in as its reason argument.
	 */
	private String notice;
	private String picture;
	
	public ReturnOrderRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("orderid", orderId);
			obj.put("notice", notice);
			// Any of the three values that is null is left out of the object rather than sent as a
			// JSON null.
			obj.put("pic", picture);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public void setReturnDetails(String orderId, String notice, String picture) {
		this.orderId = orderId;
		this.notice = notice;
		this.picture = picture;
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/server/returnOrder.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
