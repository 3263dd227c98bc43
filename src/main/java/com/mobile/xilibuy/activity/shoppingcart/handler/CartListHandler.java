/*
 * Loads the cart and posts it to the caller's Android Handler. loadCartList sends a
 * CartListRequest with no parameters. A reply with "code" "1" is parsed into a CartData and sent
 * as code 28. Any other code, including "-100", and any request failure are sent as code 29.
 */
package com.mobile.xilibuy.activity.shoppingcart.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.shoppingcart.model.CartData;
import com.mobile.xilibuy.activity.shoppingcart.request.CartListRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class CartListHandler extends JsonResponseHandler {
	private Handler handler;
	public CartListHandler(Handler handler) {
		this.handler = handler;
	}
	public void loadCartList() {
		new CartListRequest(this).startRequest();
	}
	@Override
	protected void onJsonSuccess(JSONObject jsonObject, Object... params) {
		String code = jsonObject.optString("code");
		if ("1".equals(code)) {
			// CartData is given the whole reply object, not a nested field of it.
			CartData cartData = new CartData(jsonObject);
			Message message = handler.obtainMessage();
            message.obj = cartData;
            message.what = 28;
            handler.sendMessage(message);
		} else {
			Message message = handler.obtainMessage();
			message.obj = jsonObject.optString("msg");
			message.what = 29;
			handler.sendMessage(message);
		}
	}
	@Override
	protected void handleFailure(int errorCode, String errorMsg,
			Object... params) {
		Message message = handler.obtainMessage();
		// Failure and server rejection share code 29. Only obj differs: empty here, the server's
		// "msg" there.
		message.obj = "";
		message.what = 29;
		handler.sendMessage(message);
	}
}
