/*
 * Sends user feedback and reports the outcome to a Handler. Code "1" posts what 75 with a
 * thank-you text, and any other code posts what 76 with the server's "msg" field. A transport
 * failure posts 76 with an empty string.
 */
package com.mobile.xilibuy.activity.setting.request;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.setting.params.FeedbackParams;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class FeedbackRequest extends JsonResponseHandler {
	private Handler handler;

	public FeedbackRequest(Handler handler) {
		this.handler = handler;
	}

	public void sendFeedback(String feedback) {
		FeedbackParams params = new FeedbackParams(this);
		params.setFeedback(feedback);
		params.startRequest();
	}

	@Override
	protected void onJsonSuccess(JSONObject response, Object... args) {
		boolean result = "1".equals(response.optString("code"));
		if (result == true) {
			Message message = handler.obtainMessage();
			message.obj = "感谢您的反馈";
			message.what = 75;
			handler.sendMessage(message);
		} else {
			Message message = handler.obtainMessage();
			// optString returns an empty string when "msg" is absent, so obj is never null here.
			message.obj = response.optString("msg");
			message.what = 76;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void handleFailure(int statusCode, String msg, Object... args) {
		Message message = handler.obtainMessage();
		message.obj = "";
		message.what = 76;
		handler.sendMessage(message);
	}
}
