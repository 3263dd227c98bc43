/*
 * Loads one page of hot products and reports it to a Handler. loadPage builds a HotProductRequest,
 * sets its page, then starts it, with this loader as the listener. The callbacks send a
 * FavoriteList with what 22 when code is "1", what 5 for "-100", and what 23 for any other code or
 * a failure.
 */
package com.mobile.xilibuy.activity.home.loader;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.home.request.HotProductRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class HotProductLoader extends JsonResponseHandler{


	private Handler handler;
	
	public HotProductLoader(Handler handler){
		this.handler = handler;
	}
	
	public void loadPage(int page){
		HotProductRequest request = new HotProductRequest(this);
		// The page must be set before startRequest, because the request reads it when building its
		// parameters.
		request.setPage(page);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject json, Object... args) {
		// optString returns an empty string for a missing key, so a response without "code" is
		// reported as what 23.
		String code = json.optString("code");
		Message msg;
		if("1".equals(code)){
			FavoriteList info = new FavoriteList(json);
			msg = handler.obtainMessage();
			msg.obj = info;
			msg.what = 22;
			handler.sendMessage(msg);
			
		}else if ("-100".equals(code)) {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 5;
			handler.sendMessage(msg);
		} else {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 23;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void handleFailure(int code, String msg, Object... args) {
		Message msg_h = handler.obtainMessage();
		msg_h.obj = "";
		msg_h.what = 23;
		handler.sendMessage(msg_h);
	}


}
