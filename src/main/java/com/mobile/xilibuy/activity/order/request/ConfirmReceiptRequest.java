/*
 * Carries the parameters for a confirm-receipt call, which ConfirmReceiptCallback creates.
 * getParams puts the order id under "orderid". getBaseUrl returns the fixed endpoint address, and
 * getPath returns an empty string.
 */
package com.mobile.xilibuy.activity.order.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class ConfirmReceiptRequest extends JsonRequest {
	private String orderId;
	
	public ConfirmReceiptRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			// The order id must be set through setOrderId before the request starts; a null id
			// leaves the key out of the object.
			obj.put("orderid", orderId);
		} catch (JSONException e) {
			// On a JSONException the error is printed and the object is returned as it stands.
			e.printStackTrace();
		}
		
		return obj;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/server/confirmReceipt.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
