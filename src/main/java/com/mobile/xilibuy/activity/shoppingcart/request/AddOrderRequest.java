/*
 * Builds the body for ordering one goods item directly. setOrderInfo stores seven strings, and
 * AddOrderHandler sets them before it starts the request. getParams writes each one under its
 * lowercase JSON key, such as "goodsid", "addressid" and "invoicecontent".
 */
package com.mobile.xilibuy.activity.shoppingcart.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class AddOrderRequest extends JsonRequest {
	private String goodsId;
	private String count;
	private String addressId;
	private String paymentId;
	private String invoicePayee;
	private String invoiceType;
	private String invoiceContent;

	public AddOrderRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null field drops its key, since JSONObject.put with null removes the mapping. So
			// unset invoice fields are left out rather than sent empty.
			jsonObject.put("goodsid", goodsId);
			jsonObject.put("count", count);
			jsonObject.put("addressid", addressId);
			jsonObject.put("paymentid", paymentId);
			jsonObject.put("invoicepayee", invoicePayee);
			jsonObject.put("invoicetype", invoiceType);
			jsonObject.put("invoicecontent", invoiceContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * The argument order, with count fourth and invoiceContent before invoiceType, differs from
	 * the field order. All are strings, so mixing them up still compiles.
	 */
	public void setOrderInfo(String goodsId, String addressId, String paymentId,
			String count, String invoicePayee, String invoiceContent,
			String invoiceType) {
		this.goodsId = goodsId;
		this.addressId = addressId;
		this.paymentId = paymentId;
		this.count = count;
		this.invoicePayee = invoicePayee;
		this.invoiceType = invoiceType;
		this.invoiceContent = invoiceContent;
	}
	

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/shopServer/addOrder.jspx";
	}
	
	@Override
	public String getPath() {
		// An empty path leaves the base URL as the full endpoint.
		return "";
	}
}
