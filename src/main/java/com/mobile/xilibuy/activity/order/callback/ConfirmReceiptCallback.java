/*
 * Asks the server to mark one order as received and reports the result to a Handler.
 * confirmReceipt builds a ConfirmReceiptRequest with this object as its listener, which routes the
 * reply to onJsonSuccess or handleFailure. Success posts what 86 with a fixed text; a rejected
 * reply or a failed request posts what 87.
 */
package com.mobile.xilibuy.activity.order.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.order.request.ConfirmReceiptRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class ConfirmReceiptCallback extends JsonResponseHandler {
	private Handler handler;
	
	public ConfirmReceiptCallback(Handler handler) {
		this.handler = handler;
	}

	public void confirmReceipt(String orderId) {
		ConfirmReceiptRequest request = new ConfirmReceiptRequest(this);
		request.setOrderId(orderId);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject resultData, Object... params) {
		String code = resultData.optString("code");
		// A code of "1" is success; any other value, including a missing one, which reads as an
		// empty string, is reported as a failure.
		if ("1".equals(code)) {
			Message msg = handler.obtainMessage();
			msg.obj = "确认收货成功";
			msg.what = 86;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			// obj carries the server's own msg value unchanged; it is null when the reply has no
			// msg.
			msg.obj = resultData.opt("msg");
			msg.what = 87;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void handleFailure(int errorCode, String error, Object... params) {
		Message m = handler.obtainMessage();
		m.obj = "确认收货失败";
		m.what = 87;
		handler.sendMessage(m);
	}

}
