/*
 * Runs a login request and reports its outcome to the Handler given at construction: the ticket on
 * success, otherwise a text to show. The request gets this object as its response handler, so
 * onJsonSuccess or handleFailure runs when it finishes. The Handler's owner decides what messages
 * 10, 11 and 92 mean.
 */
package com.mobile.xilibuy.activity.logon.handlers;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.logon.requests.LoginRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class LoginRequestHandler extends JsonResponseHandler {

	private Handler handler;

	private boolean refreshMode;

	public LoginRequestHandler(Handler handler) {
		this.handler = handler;
	}

	public void login(String userName, String password) {

		LoginRequest loginRequest = new LoginRequest(this);
		loginRequest.setCredentials(userName, password);
		loginRequest.startRequest();

	}

	@Override
	protected void onJsonSuccess(JSONObject returnObject,
			Object... returnValues) {
		String code = returnObject.optString("code");
		// The code is compared as text; a missing code reads as an empty string and falls to the
		// last branch.
		if ("1".equals(code)) {
			String ticket = returnObject.optString("ticket");
			Message message = handler.obtainMessage();
			message.obj = ticket;
			// refreshMode only picks message 92 over 10 for the same ticket, and it stays as last
			// set for later logins on this instance.
			if (!refreshMode)
				message.what = 10;
			else
				message.what = 92;
			handler.sendMessage(message);
		} else if ("-10".equals(code)) {
			String msg = returnObject.optString("msg");
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = 11;
			handler.sendMessage(message);
		} else if("-9".equals(code)){
			String msg = returnObject.optString("msg");
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = 11;
			handler.sendMessage(message);
		}else {
			Message message = handler.obtainMessage();
			message.obj = returnObject.optString("msg");
			message.what = 11;
			handler.sendMessage(message);
		}
	}

	public void setRefreshMode(boolean refreshMode) {
		this.refreshMode = refreshMode;
	}

	@Override
	protected void handleFailure(int statusCode, String responseBody,
			Object... returnValues) {
		Message message = handler.obtainMessage();
		// A failed request gets a fixed text under message 11, so the owner treats it like a
		// rejected login.
		message.obj = "登陆失败，请稍后重试...";
		message.what = 11;
		handler.sendMessage(message);
	}
}
