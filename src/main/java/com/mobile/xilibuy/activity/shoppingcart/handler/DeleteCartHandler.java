/*
 * Removes entries from the cart and posts the result to the caller's Android Handler. deleteCart
 * puts the ids in a DeleteCartRequest and starts it with this object as listener. On "code" "1"
 * the reply is parsed into a CartData and sent as code 32. "-100" sends an empty message 5, and
 * other codes and failures send code 33.
 */
package com.mobile.xilibuy.activity.shoppingcart.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.shoppingcart.model.CartData;
import com.mobile.xilibuy.activity.shoppingcart.request.DeleteCartRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class DeleteCartHandler extends JsonResponseHandler{

	private Handler handler;
	
	public DeleteCartHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * cartIds is passed through as one string. This class neither splits nor validates it.
	 */
	public void deleteCart(String cartIds) {
		DeleteCartRequest request = new DeleteCartRequest(this);
		request.setCartIds(cartIds);
		request.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject jsonObject, Object... params) {
		String code = jsonObject.optString("code");
        if ("1".equals(code)) {
            Message message = handler.obtainMessage();
            // The caller gets a CartData built from the delete reply itself, without a second list
            // request.
            message.obj = new CartData(jsonObject);
            message.what = 32;
            handler.sendMessage(message);
		} else if("-100".equals(code)) {
			handler.sendEmptyMessage(5);
		} else {
            Message message = handler.obtainMessage();
            message.obj = jsonObject.optString("msg");
            message.what = 33;
            handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int errorCode, String errorMsg,
			Object... params) {
        Message message = handler.obtainMessage();
        // A failure shares code 33 with a server rejection but carries an empty string.
        message.obj = "";
        message.what = 33;
        handler.sendMessage(message);
	}

}
