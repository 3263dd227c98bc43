/*
 * Builds the body for turning cart entries into an order. setOrderInfo stores the cart ids,
 * address, payment and invoice fields. getParams writes them under lowercase keys such as
 * "cartids". Unlike AddOrderRequest, it sends no goods id or count.
 */
package com.mobile.xilibuy.activity.shoppingcart.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class CartOrderRequest extends JsonRequest {
	private String cartIds;
	private String paymentId;
	private String addressId;
	private String invoicePayee;
	private String invoiceType;
	private String invoiceContent;

	public CartOrderRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Null fields are left out of the body, because JSONObject.put with a null value
			// removes the key.
			jsonObject.put("cartids", cartIds);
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
	 * invoiceContent comes before invoiceType in the arguments, the reverse of the field order.
	 * All are strings, so swapped arguments still compile.
	 */
	public void setOrderInfo(String cartIds, String addressId, String paymentId,
			String invoicePayee, String invoiceContent,
			String invoiceType) {
		this.cartIds = cartIds;
		this.addressId = addressId;
		this.paymentId = paymentId;
		this.invoicePayee = invoicePayee;
		this.invoiceType = invoiceType;
		this.invoiceContent = invoiceContent;
	}
	

	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/shopServer/addCartOrder.jspx";
	}
	
	@Override
	public String getPath() {
		return "";
	}
}
