/*
 * Orders one goods item directly, without cart entries, and passes the server's JSON reply to the
 * caller's Android Handler. submitOrder hands its arguments to an AddOrderRequest and starts it
 * with this object as listener. onJsonSuccess and handleFailure post the same codes as
 * AddCartOrderHandler: 67 with the order id, 5 for "-100", and 68 otherwise.
 */
package com.mobile.xilibuy.activity.shoppingcart.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.shoppingcart.request.AddOrderRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class AddOrderHandler extends JsonResponseHandler {

	private Handler handler;

	public AddOrderHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * count comes after paymentId, and invoiceContent comes before invoiceType, both here and in
	 * AddOrderRequest.setOrderInfo. Every argument is a String, so a swapped call still compiles.
	 */
	public void submitOrder(String goodsId, String addressId, String paymentId,
			String count, String invoicePayee, String invoiceContent,
			String invoiceType) {
		AddOrderRequest request = new AddOrderRequest(this);
		request.setOrderInfo(goodsId, addressId, paymentId, count, invoicePayee, invoiceContent, invoiceType);
		request.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject jsonObject, Object... params) {
		String code = jsonObject.optString("code");
		if ("1".equals(code)) {
			Message message = handler.obtainMessage();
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
		// An empty obj tells the receiver that this code 68 came from a failed request, not from a
		// server "msg".
		message.obj = "";
		message.what = 68;
		handler.sendMessage(message);
	}
}
