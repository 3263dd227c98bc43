/*
 * Sends an add-to-favourites request for one goods id and reports the outcome to a Handler as a
 * message. The task is its own response listener, so execute wires the request back to
 * onJsonSuccess or handleFailure.
 */
package com.mobile.xilibuy.activity.goods.task;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.goods.request.AddFavRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class FavoriteTask extends JsonResponseHandler{

	private Handler handler;
	
	public FavoriteTask(Handler handler) {
		this.handler = handler;
	}
	
	public void execute(String goodsId) {
		AddFavRequest request = new AddFavRequest(this);
		request.setGoodsId(goodsId);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject json, Object... others) {
		// Only a "code" of "1" counts as success and is sent as what 48 with an empty obj; any
		// other code sends what 49 carrying the server's "msg" text.
		if ("1".equals(json.optString("code"))) {
			Message message = handler.obtainMessage();
			message.obj = "";
			message.what = 48;
			handler.sendMessage(message);
		}
		else {
			Message message = handler.obtainMessage();
			message.obj = json.optString("msg");
			message.what = 49;
			handler.sendMessage(message);
		}
	}
	
	@Override
	protected void handleFailure(int statusCode, String responseString,
			Object... others) {
		// Transport failures also send what 49, with an empty obj because no server text exists.
		Message message = handler.obtainMessage();
		message.obj = "";
		message.what = 49;
		handler.sendMessage(message);
	}
	
}
