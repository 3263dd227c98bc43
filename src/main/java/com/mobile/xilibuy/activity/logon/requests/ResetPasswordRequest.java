/*
 * Carries the last password-recovery step: phone number, code and new password. setResetFields
 * stores them and getParams sends them under phonenumber, identifyingcode and newpassword.
 */
package com.mobile.xilibuy.activity.logon.requests;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest extends JsonRequest {
	private String phoneNumber;
	private String identifyingCode;
	private String newPassword;

	public ResetPasswordRequest(ResponseListener responseListener) {
		super(responseListener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("phonenumber", phoneNumber);
			jsonObject.put("identifyingcode", identifyingCode);
			jsonObject.put("newpassword", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * All three values are kept exactly as given, with no checks, and are read only when getParams
	 * builds the body.
	 */
	public void setResetFields(String phoneNumber, String identifyingCode, String newPassword){
		this.phoneNumber  = phoneNumber;
		this.identifyingCode = identifyingCode;
		this.newPassword  = newPassword;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.shop.example:8080/appServer/forgetPwdStepThird.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}
}
