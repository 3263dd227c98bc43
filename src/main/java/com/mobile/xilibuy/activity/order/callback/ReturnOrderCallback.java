/*
 * Submits a return request for an order and reports the result to a Handler. returnOrder gives the
 * order id, reason text and picture value to a ReturnOrderRequest whose listener is this object.
 * The reply then arrives at onJsonSuccess or handleFailure. Success posts what 84; a rejected
 * reply or a failed request posts what 85.
 */
package com.mobile.xilibuy.activity.order.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.order.request.ReturnOrderRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class ReturnOrderCallback extends JsonResponseHandler {
	private Handler handler;
	
	public ReturnOrderCallback(Handler handler) {
		this.handler = handler;
	}

	public void returnOrder(String orderId, String reason, String picture) {
		ReturnOrderRequest request = new ReturnOrderRequest(this);
		// The reason is sent under the "notice" key and the picture under "pic"; see
		// ReturnOrderRequest.getParams.
		request.setReturnDetails(orderId, reason, picture);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject resultData, Object... params) {
		String code = resultData.optString("code");
		// Only a code of "1" is success; every other reply, including one with no code, goes to
		// the failure path with the server's msg.
		if ("1".equals(code)) {
			Message msg = handler.obtainMessage();
			msg.obj = "申请提交成功";
			msg.what = 84;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.obj = resultData.opt("msg");
			msg.what = 85;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void handleFailure(int errorCode, String error, Object... params) {
		Message m = handler.obtainMessage();
		m.obj = "申请提交失败";
		m.what = 85;
		handler.sendMessage(m);
	}

}
