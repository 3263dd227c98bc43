/*
 * Sends the final password-reset step (phone number, code and new password) and posts the result
 * to the caller's Handler. resetPassword fills a new ResetPasswordRequest and starts it with this
 * object as listener. onJsonSuccess posts what 57 for code "1" and what 58 with msg otherwise.
 */
package com.mobile.xilibuy.activity.logon.handlers;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.logon.requests.ResetPasswordRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class ResetPasswordHandler extends JsonResponseHandler {

	private Handler handler;
	
	public ResetPasswordHandler(Handler handler){
		this.handler = handler;
	}
	
	public void resetPassword(String phoneNumber, String identifyingCode, String password){
		ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(this);
		resetPasswordRequest.setResetFields(phoneNumber, identifyingCode, password);
		resetPasswordRequest.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject returnObject,
			Object... returnValues) {
		String code = returnObject.optString("code");
		if("1".equals(code)){
			Message message = handler.obtainMessage();
			message.obj = "修改成功";
			message.what = 57;
			handler.sendMessage(message);
		}else{
			Message message = handler.obtainMessage();
			message.obj = returnObject.optString("msg");
			message.what = 58;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int statusCode, String responseBody,
			Object... returnValues) {
		Message message = handler.obtainMessage();
		// A failed request also posts 58, but with an empty text in place of a server msg, so the
		// receiver cannot count on obj holding a reason.
		message.obj = "";
		message.what = 58;
		handler.sendMessage(message);
	}
}
