/*
 * Loads one page of new products and reports it to a Handler. loadPage configures a
 * NewProductRequest and starts it, with this loader as the listener. On code "1" the response is
 * parsed into a BannerInfo and sent with what 21, and "-100" sends what 5. Any other code sends
 * what 20 with the server's "msg" text, and a failure sends what 20 with an empty string.
 */
package com.mobile.xilibuy.activity.home.loader;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.request.NewProductRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class NewProductLoader extends JsonResponseHandler {

	private Handler handler;

	public NewProductLoader(Handler handler) {
		this.handler = handler;
	}

	public void loadPage(int page) {
		NewProductRequest request = new NewProductRequest(this);
		request.setPage(page);
		request.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject json, Object... args) {
		String code = json.optString("code");
		Message msg;
		if ("1".equals(code)) {
			BannerInfo info = new BannerInfo(json);
			msg = handler.obtainMessage();
			msg.obj = info;
			msg.what = 21;
			handler.sendMessage(msg);

		} else if ("-100".equals(code)) {
			msg = handler.obtainMessage();
			msg.obj = "";
			msg.what = 5;
			handler.sendMessage(msg);
		} else {
			msg = handler.obtainMessage();
			// Unlike the failure path, this carries the response's "msg" field, or an empty string
			// if that field is absent.
			msg.obj = json.optString("msg");
			msg.what = 20;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void handleFailure(int code, String msg, Object... args) {

		Message msg_h = handler.obtainMessage();
		msg_h.obj = "";
		msg_h.what = 20;
		handler.sendMessage(msg_h);

	}
}
