/*
 * Starts a registration when onUrls delivers its strings, passing them unchanged as the register
 * fields. It reports back to the given Handler: message 13 with the server's msg on code "1", and
 * message 12 with msg for any other code.
 */
package com.mobile.xilibuy.activity.logon.handlers;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.logon.requests.RegisterRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class RegisterRequestHandler extends JsonResponseHandler {

	private Handler handler;
	
	public RegisterRequestHandler(Handler handler){
		this.handler = handler;
	}
	
	@Override
	protected void onJsonSuccess(JSONObject returnObject,
			Object... returnValues) {
		String code = returnObject.optString("code");
		if("1".equals(code)){
			String msg = returnObject.optString("msg");
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = 13;
			handler.sendMessage(message);
		}else{
			String msg = returnObject.optString("msg");
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = 12;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onUrls(String... urls) {
		RegisterRequest registerRequest = new RegisterRequest(this);
		registerRequest.setRegisterFields(urls);
		registerRequest.startRequest();
	}

	@Override
	protected void handleFailure(int statusCode, String responseBody,
			Object... returnValues) {
		Message message = handler.obtainMessage();
		// A failed request sends a fixed text under message 12, the same message as a rejected
		// registration, so the owner handles both the same way.
		message.obj = "注册失败";
		message.what = 12;
		handler.sendMessage(message);
	}
}
