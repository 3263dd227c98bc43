/*
 * Fetches banner data and reports the outcome to a Handler. load() starts a BannerRequest with
 * this loader as its listener. The response callbacks then turn the outcome into a Message sent to
 * the handler: a parsed BannerInfo with what 17 on code "1", otherwise an empty string.
 */
package com.mobile.xilibuy.activity.home.loader;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.request.BannerRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class BannerLoader extends JsonResponseHandler {

	private Handler handler;
	
	public BannerLoader(Handler handler){
		this.handler = handler;
	}
	
	public void load(){
		new BannerRequest(this).startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject json, Object... args) {
		
		// optString gives an empty string when "code" is missing, so such a response falls through
		// to the last branch and sends what 16.
		String code = json.optString("code");
		Message msg;
		if("1".equals(code)){
			BannerInfo info = new BannerInfo(json);
			msg = handler.obtainMessage();
			msg.obj = info;
			msg.what = 17;
			handler.sendMessage(msg);
			
		}else if ("-100".equals(code)) {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 5;
			handler.sendMessage(msg);
		} else {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 16;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void handleFailure(int code, String msg, Object... args) {

		Message msg_h = handler.obtainMessage();
		msg_h.obj = "";
		msg_h.what = 16;
		handler.sendMessage(msg_h);

	}

}
