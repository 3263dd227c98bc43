/*
 * Requests a code for a phone number and posts the result to the caller's Handler.
 * requestIdentifyingCode starts a new IdentifyingCodeRequest with this object as listener.
 * onJsonSuccess posts what 14 carrying the identifyingcode field when code is "1", and what 15
 * carrying msg otherwise. handleFailure posts what 11 with a fixed text.
 */
package com.mobile.xilibuy.activity.logon.handlers;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.logon.requests.IdentifyingCodeRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class IdentifyingCodeHandler extends JsonResponseHandler {

	private Handler handler;
	
	public IdentifyingCodeHandler(Handler handler){
		this.handler = handler;
	}
	
	public void requestIdentifyingCode(String phoneNumber){
		IdentifyingCodeRequest identifyingCodeRequest = new IdentifyingCodeRequest(this);
		identifyingCodeRequest.setPhoneNumber(phoneNumber);
		identifyingCodeRequest.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject returnObject,
			Object... returnValues) {
		String code = returnObject.optString("code");
		if("1".equals(code)){
			// If the reply lacks identifyingcode, optString yields an empty text and what 14 is
			// still posted, so the receiver may get an empty code on success.
			String identifyingCode = returnObject.optString("identifyingcode");
			Message message = handler.obtainMessage();
			message.obj = identifyingCode;
			message.what = 14;
			handler.sendMessage(message);
		}else{
			String msg = returnObject.optString("msg");
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = 15;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int statusCode, String responseBody,
			Object... returnValues) {
		Message message = handler.obtainMessage();
		message.obj = "验证码发送失败";
		message.what = 11;
		handler.sendMessage(message);
	}
}
