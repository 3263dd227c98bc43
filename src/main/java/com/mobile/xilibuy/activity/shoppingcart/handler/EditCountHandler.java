/*
 * Changes the quantity of one cart entry and posts the outcome to the caller's Android Handler.
 * editCount starts an EditCountRequest with the entry id and new count. "code" "1" parses the
 * reply into a CartData sent as code 30. "-100" sends an empty message 5, and any other code or a
 * failure sends code 31.
 */
package com.mobile.xilibuy.activity.shoppingcart.handler;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.shoppingcart.model.CartData;
import com.mobile.xilibuy.activity.shoppingcart.request.EditCountRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class EditCountHandler extends JsonResponseHandler{

	private Handler handler;
	
	public EditCountHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * count is sent as given. Nothing here checks its range, so zero or negative values reach the
	 * server unchanged.
	 */
	public void editCount(String cartId, String count) {
		EditCountRequest request = new EditCountRequest(this);
		request.setCountInfo(cartId,count);
		request.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject jsonObject, Object... params) {
		String code = jsonObject.optString("code");
		if ("1".equals(code)) {
			CartData cartData = new CartData(jsonObject);
			Message message = handler.obtainMessage();
            message.obj = cartData;
            message.what = 30;
            handler.sendMessage(message);
		} else if("-100".equals(code)) {
			handler.sendEmptyMessage(5);
		} else {
			Message message = handler.obtainMessage();
			message.obj = jsonObject.optString("msg");
			message.what = 31;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int errorCode, String errorMsg,
			Object... params) {
		Message message = handler.obtainMessage();
		message.obj = "";
		// Failure reuses code 31 with an empty obj, so only obj tells it apart from a server
		// "msg".
		message.what = 31;
		handler.sendMessage(message);
	}

}
