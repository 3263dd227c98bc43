/*
 * Logs out through a LogoutRequest and reports to the caller's Handler. It posts what 90 with a
 * fixed text when the reply's code is "1" and what 91 with the server's msg otherwise. A failed
 * request also posts what 91, with a fixed retry text.
 */
package com.mobile.xilibuy.activity.logon.handlers;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.logon.requests.LogoutRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class LogoutHandler extends JsonResponseHandler {

	private Handler handler;

	public LogoutHandler(Handler handler) {
		this.handler = handler;
	}

	public void logout() {
		// The request carries no parameters, so nothing needs setting before startRequest.
		LogoutRequest logoutRequest = new LogoutRequest(this);
		logoutRequest.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject returnObject,
			Object... returnValues) {
		String code = returnObject.optString("code");
		if ("1".equals(code)) {
			Message message = handler.obtainMessage();
			message.obj = "退出成功";
			message.what = 90;
			handler.sendMessage(message);
		} else {
			Message message = handler.obtainMessage();
			message.obj = returnObject.optString("msg");
			message.what = 91;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int statusCode, String responseBody,
			Object... returnValues) {
		Message message = handler.obtainMessage();
		message.obj = "退出失败，请稍后重试...";
		message.what = 91;
		handler.sendMessage(message);
	}
}
