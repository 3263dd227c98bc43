/*
 * Sends one search page and turns the reply into a Handler message. Code "1" yields what 44 with a
 * BannerInfo parsed from the whole response. Any other code, or a transport failure, yields what
 * 45 with an empty string.
 */
package com.mobile.xilibuy.activity.search.request;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.search.params.SearchParams;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class SearchRequest  extends JsonResponseHandler{
	private Handler handler;
	public SearchRequest(Handler handler) {
		this.handler=handler;
	}
	
	public void search(int page,String keyword){
		// This object is passed as the listener, so the reply comes back to onJsonSuccess or
		// handleFailure below.
		SearchParams request=new SearchParams(this);
		request.setParams(page,keyword);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject response, Object... args) {
		String code=response.optString("code");
		if("1".equals(code)){
			BannerInfo info=new BannerInfo(response);
			Message msg=handler.obtainMessage();
			msg.obj=info;
			msg.what=44;
			handler.sendMessage(msg);
		}
		else{
			Message msg=handler.obtainMessage();
			msg.obj="";
			msg.what=45;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void handleFailure(int statusCode, String msg, Object... args) {
		Message message=handler.obtainMessage();
		message.obj="";
		message.what=45;
		handler.sendMessage(message);
	}
}
