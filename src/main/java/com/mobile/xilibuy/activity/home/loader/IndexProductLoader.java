/*
 * Loads one page of index products, optionally limited to a category, and reports it to a Handler.
 * loadCategoryPage configures an IndexProductRequest and starts it, with this loader as the
 * listener. The callbacks send a FavoriteList with what 18 on code "1", what 5 on "-100", and what
 * 19 for other codes or a failure.
 */
package com.mobile.xilibuy.activity.home.loader;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.home.request.IndexProductRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class IndexProductLoader extends JsonResponseHandler {
	private Handler handler;
	
	public IndexProductLoader(Handler handler){
		this.handler = handler;
	}
	
	/**
	 * A null or empty categoryId leaves the category out of the request parameters entirely, so
	 * the page is requested without a category.
	 */
	public void loadCategoryPage(int page,String categoryId){
		IndexProductRequest request = new IndexProductRequest(this);
		request.setPageAndCategory(page, categoryId);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject json, Object... args) {
		// A missing "code" becomes an empty string here and leads to what 19.
		String code = json.optString("code");
		Message msg;
		if("1".equals(code)){
			FavoriteList info = new FavoriteList(json);
			msg = handler.obtainMessage();
			msg.obj = info;
			msg.what = 18;
			handler.sendMessage(msg);
			
		}else if ("-100".equals(code)) {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 5;
			handler.sendMessage(msg);
		} else {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 19;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void handleFailure(int code, String msg, Object... args) {
		Message msg_h = handler.obtainMessage();
		msg_h.obj = "";
		msg_h.what = 19;
		handler.sendMessage(msg_h);
	}

}
