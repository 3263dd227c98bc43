/*
 * Sends a change-password request and turns the JSON reply into a Message on the caller's Handler.
 * changePassword builds a fresh ChangePasswordRequest with this object as its listener, and the
 * reply comes back through onJsonSuccess or handleFailure. These post what 69 for code "1" and
 * what 70 otherwise.
 */
package com.mobile.xilibuy.activity.logon.handlers;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.logon.requests.ChangePasswordRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class ChangePasswordHandler extends JsonResponseHandler {

	/**
	 * Receives every result Message, so it must not be null: each callback calls obtainMessage on
	 * it.
	 */
	private Handler handler;
	
	public ChangePasswordHandler(Handler handler){
		this.handler = handler;
	}
	
	public void changePassword(String oldPassword, String newPassword){
		ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(this);
		changePasswordRequest.setPasswords(oldPassword, newPassword);
		changePasswordRequest.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject returnObject, Object... returnValues) {
		// optString gives an empty text for a missing code, so a reply without one takes the else
		// branch and posts 70 with msg.
		String code = returnObject.optString("code");
		if("1".equals(code)){
			Message message = handler.obtainMessage();
			message.obj = "修改成功";
			message.what = 69;
			handler.sendMessage(message);
		}else{
			Message message = handler.obtainMessage();
			message.obj = returnObject.optString("msg");
			message.what = 70;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int statusCode, String responseBody,
			Object... returnValues) {
		Message message = handler.obtainMessage();
		// Failures post the same what 70 as a server refusal, but with an empty text instead of a
		// msg.
		message.obj = "";
		message.what = 70;
		handler.sendMessage(message);
	}
}
