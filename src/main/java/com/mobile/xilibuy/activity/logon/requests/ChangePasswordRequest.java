/*
 * Describes the change-password call. The two passwords stored by setPasswords become the JSON
 * body that getParams returns, and the full endpoint comes from getBaseUrl with an empty path.
 */
package com.mobile.xilibuy.activity.logon.requests;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequest extends JsonRequest {
	
	private String oldPassword;
	private String newPassword;

	public ChangePasswordRequest(ResponseListener responseListener) {
		super(responseListener);
	}

	@Override
	public JSONObject getParams() {
		// A fresh object is built on every call, so the body always reflects the latest
		// setPasswords values.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oldpassword", oldPassword);
			jsonObject.put("newpassword", newPassword);
		} catch (JSONException e) {
			// A JSONException is only printed, and whatever was put before it is still returned.
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public void setPasswords(String oldPassword, String newPassword){
		this.oldPassword  = oldPassword;
		this.newPassword  = newPassword;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.shop.example:8080/appServer/changeMyPwd.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}
}
