/*
 * Loads one order's details and hands them to a Handler. loadOrderDetail sends an OrderInfoRequest
 * with this object as its listener. When the reply's code is "1", the object under "map" is parsed
 * into an OrderInfo and posted as what 53. A rejected reply posts what 54 with the server's msg,
 * and a failed request posts what 54 with an empty string.
 */
package com.mobile.xilibuy.activity.order.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.order.model.OrderInfo;
import com.mobile.xilibuy.activity.order.request.OrderInfoRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class OrderDetailCallback extends JsonResponseHandler {
	private Handler handler;
	
	public OrderDetailCallback(Handler handler) {
		this.handler = handler;
	}

	public void loadOrderDetail(String orderId) {
		OrderInfoRequest request = new OrderInfoRequest(this);
		request.setOrderId(orderId);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject resultData, Object... params) {
		String code = resultData.optString("code");
		if ("1".equals(code)) {
			// The whole order, including its goods list, is parsed here, so the Handler receives a
			// ready OrderInfo rather than raw JSON.
			OrderInfo orderInfo = new OrderInfo(resultData.optJSONObject("map"));
			Message msg = handler.obtainMessage();
			msg.obj = orderInfo;
			msg.what = 53;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.obj = resultData.opt("msg");
			msg.what = 54;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void handleFailure(int errorCode, String error, Object... params) {
		Message m = handler.obtainMessage();
		// A failed request has no server message to show, so the receiver gets an empty string and
		// has to tell this case apart from a rejected reply on its own.
		m.obj = "";
		m.what = 54;
		handler.sendMessage(m);
	}

}
