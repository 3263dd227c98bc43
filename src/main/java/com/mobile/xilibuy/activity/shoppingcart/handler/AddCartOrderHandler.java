/*
 * Turns cart entries into an order and passes the server's JSON reply to the caller's Android
 * Handler. submitCartOrder fills a CartOrderRequest, with this object as listener, and starts it.
 * onJsonSuccess then maps "code" "1" to message 67 carrying the order id, "-100" to an empty
 * message 5, and anything else to 68 carrying the server's "msg".
 */
package com.mobile.xilibuy.activity.shoppingcart.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.shoppingcart.request.CartOrderRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class AddCartOrderHandler extends JsonResponseHandler {

	private Handler handler;

	public AddCartOrderHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The arguments go to CartOrderRequest.setOrderInfo in the same order. cartIds stays one
	 * string and is sent unchanged under "cartids".
	 */
	public void submitCartOrder(String cartIds, String addressId, String paymentId,
			String invoicePayee, String invoiceContent,
			String invoiceType) {
		CartOrderRequest request = new CartOrderRequest(this);
		request.setOrderInfo(cartIds, addressId, paymentId, invoicePayee, invoiceContent, invoiceType);
		request.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject jsonObject, Object... params) {
		String code = jsonObject.optString("code");
		if ("1".equals(code)) {
			Message message = handler.obtainMessage();
			// optString yields "" when the reply has no "orderid", so the receiver can get code 67
			// with an empty id.
			message.obj = jsonObject.optString("orderid");
			message.what = 67;
			handler.sendMessage(message);
		} else if ("-100".equals(code)) {
			handler.sendEmptyMessage(5);
		} else {
			Message message = handler.obtainMessage();
			message.obj = jsonObject.optString("msg");
			message.what = 68;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int errorCode, String errorMsg,
			Object... params) {
		Message message = handler.obtainMessage();
		// A failed request reuses code 68, with an empty string instead of a server message.
		message.obj = "";
		message.what = 68;
		handler.sendMessage(message);
	}
}
