/*
 * Carries the feedback text for the feedback request. getParams sends it together with a fixed
 * "planform" value of "1", and getBaseUrl supplies the endpoint.
 */
package com.mobile.xilibuy.activity.setting.params;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackParams extends JsonRequest {
	private String feedback;

	public FeedbackParams(ResponseListener listener) {
		super(listener);
	}

	@Override
	public String getPath() {
		return "";
	}

	@Override
	public JSONObject getParams() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("planform", "1");
			jo.put("feedback", feedback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * getParams reads this field, so it has to be set before the request is started.
	 */
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.example:8080/xiliServer/addFeedback.jspx";
	}
}
