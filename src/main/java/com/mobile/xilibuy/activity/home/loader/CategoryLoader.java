/*
 * Loads the category list and reports it to a Handler. load() starts a CategoryRequest with this
 * loader as its listener. The callbacks build a Message: a parsed CategoryList with what 24 when
 * code is "1", what 5 when code is "-100", and what 25 otherwise. Each non-success message carries
 * an empty string.
 */
package com.mobile.xilibuy.activity.home.loader;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.home.model.CategoryList;
import com.mobile.xilibuy.activity.home.request.CategoryRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class CategoryLoader extends JsonResponseHandler {

	private Handler handler;
	
	public CategoryLoader(Handler handler){
		this.handler = handler;
	}
	
	public void load(){
		new CategoryRequest(this).startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject json, Object... args) {
		// A missing "code" reads as an empty string, which matches neither check and yields what
		// 25.
		String code = json.optString("code");
		Message msg;
		if("1".equals(code)){
			CategoryList categoryList = new CategoryList(json);
			msg = handler.obtainMessage();
			msg.obj = categoryList;
			msg.what = 24;
			handler.sendMessage(msg);
			
		}else if ("-100".equals(code)) {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 5;
			handler.sendMessage(msg);
		} else {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 25;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void handleFailure(int code, String msg, Object... args) {
		Message msg_h = handler.obtainMessage();
		msg_h.obj = "";
		msg_h.what = 25;
		handler.sendMessage(msg_h);
	}

}
