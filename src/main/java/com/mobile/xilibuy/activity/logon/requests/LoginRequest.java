/*
 * Carries a username and password for logging in. setCredentials stores them, getParams puts them
 * under username and password, and the endpoint is the whole of getBaseUrl, with getPath adding
 * nothing.
 */
package com.mobile.xilibuy.activity.logon.requests;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends JsonRequest {
	
	private String username;
	private String password;

	public LoginRequest(ResponseListener responseListener) {
		super(responseListener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("username", username);
			jsonObject.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Call this before the request is started, since getParams reads the fields as they stand when
	 * it runs.
	 */
	public void setCredentials(String username, String password){
		this.username  = username;
		this.password = password;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.shop.example:8080/appServer/login.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}
}
