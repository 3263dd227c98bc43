/*
 * Adds goods to the cart and passes the server's JSON reply to the caller's Android Handler as a
 * Message. addToCart starts an AddCartRequest with this object as its listener. The reply comes
 * back through onJsonSuccess or handleFailure, which pick the message code from the reply's "code"
 * field.
 */
package com.mobile.xilibuy.activity.shoppingcart.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.shoppingcart.request.AddCartRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class AddCartHandler extends JsonResponseHandler {

	/**
	 * Receives every result message. It is not null-checked, so a null handler fails only once a
	 * reply arrives.
	 */
	private Handler handler;
	
	public AddCartHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void addToCart(String goodsId, String count) {
		AddCartRequest request = new AddCartRequest(this);
		request.setGoodsInfo(goodsId, count);
		request.startRequest();
	}
	

	@Override
	protected void onJsonSuccess(JSONObject jsonObject, Object... params) {
		String code = jsonObject.optString("code");

		if ("1".equals(code)) {
            Message message = handler.obtainMessage();
            // opt keeps the raw JSON value, so obj may be a number, a string, or null if "count"
            // is missing.
            message.obj = jsonObject.opt("count");
            message.what = 34;
            handler.sendMessage(message);
		} else if("-100".equals(code)) {
			handler.sendEmptyMessage(5);
		} else {
            Message message = handler.obtainMessage();
            message.obj = jsonObject.optString("msg");
            message.what = 35;
            handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int errorCode, String errorMsg,
			Object... params) {
        Message message = handler.obtainMessage();
        // Uses the same code 35 as a server rejection, but with an empty string in place of the
        // server's "msg".
        message.obj = "";
        message.what = 35;
        handler.sendMessage(message);
	}
}
