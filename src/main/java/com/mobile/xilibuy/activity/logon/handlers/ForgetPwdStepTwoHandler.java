/*
 * Checks a phone number and code with the server as the second step of password recovery, and
 * posts the outcome to the caller's Handler. It posts what 82 on code "1", and what 83 on any
 * other code or when the request fails.
 */
package com.mobile.xilibuy.activity.logon.handlers;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.logon.requests.ForgetPwdStepTwoRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class ForgetPwdStepTwoHandler extends JsonResponseHandler {

	private Handler handler;
	
	public ForgetPwdStepTwoHandler(Handler handler){
		this.handler = handler;
	}
	
	public void verifyIdentifyingCode(String phoneNumber, String identifyingCode){
		ForgetPwdStepTwoRequest forgetPwdStepTwoRequest = new ForgetPwdStepTwoRequest(this);
		forgetPwdStepTwoRequest.setPhoneAndCode(phoneNumber, identifyingCode);
		forgetPwdStepTwoRequest.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject returnObject,
			Object... returnValues) {
		String code = returnObject.optString("code");
		// One Message is obtained up front and filled in whichever branch runs, so exactly one is
		// sent per reply.
		Message message = handler.obtainMessage();
		if("1".equals(code)){
			message.obj = "";
			message.what = 82;
			handler.sendMessage(message);
		}else{
			// Codes -8 and -6 show the server's msg. Any other code, including a missing one that
			// optString reads as empty, falls back to the fixed text that handleFailure also
			// sends.
			if("-8".equals(code)){
				message.obj = returnObject.optString("msg");
			}else if("-6".equals(code)){
				message.obj = returnObject.optString("msg");
			}else{
				message.obj = "验证码校验失败，请重新获取";
			}
			message.what = 83;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int statusCode, String responseBody,
			Object... returnValues) {
		Message message = handler.obtainMessage();
		message.obj = "验证码校验失败，请重新获取";
		message.what = 83;
		handler.sendMessage(message);
	}
}
