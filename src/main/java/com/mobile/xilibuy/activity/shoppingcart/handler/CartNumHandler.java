/*
 * Fetches the number of items in the cart and posts it to the caller's Android Handler.
 * loadCartNum starts a CartNumRequest with no parameters. Code "1" sends the raw "count" value as
 * message 26. Every other reply, and any failure, sends message 27 with an empty string, so the
 * server's "msg" is never forwarded.
 */
package com.mobile.xilibuy.activity.shoppingcart.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.shoppingcart.request.CartNumRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class CartNumHandler extends JsonResponseHandler {

	private Handler handler;

	public CartNumHandler(Handler handler) {
		this.handler = handler;
	}

	public void loadCartNum() {
		new CartNumRequest(this).startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject jsonObject, Object... params) {
		String code = jsonObject.optString("code");
		if ("1".equals(code)) {
			Message message = handler.obtainMessage();
            // opt returns the value as parsed, so obj may be an Integer, a String or null.
            message.obj = jsonObject.opt("count");
            message.what = 26;
			handler.sendMessage(message);
		} else {
			Message message = handler.obtainMessage();
			message.obj = "";
			message.what = 27;
			handler.sendMessage(message);
		}
		
	}

	@Override
	protected void handleFailure(int errorCode, String errorMsg,
			Object... params) {
		Message message = handler.obtainMessage();
		message.obj = "";
		message.what = 27;
		handler.sendMessage(message);
	}

}
