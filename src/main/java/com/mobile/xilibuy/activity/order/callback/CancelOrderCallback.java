/*
 * Asks the server to cancel one order and reports the outcome to the caller's Handler as a
 * Message. cancelOrder creates a CancelOrderRequest with this object as its listener, so the reply
 * comes back here through onJsonSuccess or handleFailure. Success sends what 88 with a fixed text;
 * a rejected reply or a failed request sends what 89.
 */
package com.mobile.xilibuy.activity.order.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.order.request.CancelOrderRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class CancelOrderCallback extends JsonResponseHandler {
	/**
	 * Every outcome is delivered through this Handler, so it must be set before cancelOrder is
	 * called.
	 */
	private Handler handler;
	
	public CancelOrderCallback(Handler handler) {
		this.handler = handler;
	}

	public void cancelOrder(String orderId) {
		CancelOrderRequest request = new CancelOrderRequest(this);
		request.setOrderId(orderId);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject resultData, Object... params) {
		String code = resultData.optString("code");
		// Only the exact string "1" counts as success; a missing code reads as an empty string and
		// takes the else branch.
		if ("1".equals(code)) {
			Message msg = handler.obtainMessage();
			msg.obj = "订单取消成功";
			msg.what = 88;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			// The server's msg value is passed on unchanged, so obj may be any JSON value, or null
			// when msg is absent.
			msg.obj = resultData.opt("msg");
			msg.what = 89;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void handleFailure(int errorCode, String error, Object... params) {
		Message m = handler.obtainMessage();
		m.obj = "订单取消失败";
		m.what = 89;
		handler.sendMessage(m);
	}

}
