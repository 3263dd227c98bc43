/*
 * Carries the filters and page number for an order-list call, which OrderListCallback fills from
 * its arguments and the adapter's current page. getParams turns them into a flat JSON object, and
 * getBaseUrl gives the fixed list endpoint address.
 */
package com.mobile.xilibuy.activity.order.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class OrderListRequest extends JsonRequest {
	private String payStatus;
	private String shippingStatus;
	private String orderStatus;
	/**
	 * Page number taken from the adapter; the callback compares page 1 against later pages to pick
	 * its empty-result message.
	 */
	private int page;
	
	public OrderListRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			// The wire keys are "paystats", "shippingstats" and "orderstats", which differ from
			// the field names, so they must match the server exactly.
			obj.put("paystats", payStatus);
			obj.put("shippingstats", shippingStatus);
			obj.put("orderstats", orderStatus);
			// The page is sent as a string, so page 2 becomes "2".
			obj.put("page", String.valueOf(page));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}

	public void setFilters(String payStatus, String shippingStatus,
			String orderStatus, int page) {
		this.payStatus = payStatus;
		this.shippingStatus = shippingStatus;
		this.orderStatus = orderStatus;
		this.page = page;
	}

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/server/myOrderList.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
