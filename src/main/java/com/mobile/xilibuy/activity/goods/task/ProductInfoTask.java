/*
 * Fetches the details of one product and posts the result to a Handler. The task passes itself to
 * the request as its listener, so the JSON answer comes back to onJsonSuccess, which parses it
 * into a GoodsDetail on success.
 */
package com.mobile.xilibuy.activity.goods.task;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.goods.model.GoodsDetail;
import com.mobile.xilibuy.activity.goods.request.ProductInfoRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class ProductInfoTask extends JsonResponseHandler{

	private Handler handler;
	
	public ProductInfoTask(Handler handler) {
		this.handler = handler;
	}
	
	public void execute(String goodsId) {
		ProductInfoRequest request = new ProductInfoRequest(this);
		request.setGoodsId(goodsId);
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject json, Object... others) {
		// A "code" of "1" means the detail sits under "map". It is parsed here and delivered as
		// what 46, while other codes deliver what 47 with the server's "msg".
		if ("1".equals(json.optString("code"))) {
			GoodsDetail detail = new GoodsDetail(json.optJSONObject("map"));
			Message message = handler.obtainMessage();
			message.obj = detail;
			message.what = 46;
			handler.sendMessage(message);
		}
		else {
			Message message = handler.obtainMessage();
			message.obj = json.optString("msg");
			message.what = 47;
			handler.sendMessage(message);
		}
	}
	
	@Override
	protected void handleFailure(int statusCode, String responseString,
			Object... others) {
		// Failures reuse what 47 with an empty obj, so a receiver cannot tell a transport error
		// from a server rejection by the code alone.
		Message message = handler.obtainMessage();
		message.obj = "";
		message.what = 47;
		handler.sendMessage(message);
	}
	
}
