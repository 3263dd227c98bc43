/*
 * Carries the phone number and the code for the second password-recovery step. setPhoneAndCode
 * stores both, and getParams puts them under phonenumber and identifyingcode, the same keys
 * ResetPasswordRequest uses.
 */
package com.mobile.xilibuy.activity.logon.requests;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdStepTwoRequest extends JsonRequest {

	private String phoneNumber;
	private String identifyingCode;

	public ForgetPwdStepTwoRequest(ResponseListener responseListener) {
		super(responseListener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("phonenumber", phoneNumber);
			jsonObject.put("identifyingcode", identifyingCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Must run before the request starts; ForgetPwdStepTwoHandler calls it right after
	 * construction and before startRequest.
	 */
	public void setPhoneAndCode(String phoneNumber, String identifyingCode) {
		this.phoneNumber = phoneNumber;
		this.identifyingCode = identifyingCode;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.shop.example:8080/appServer/forgetPwdStepTwo.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}
}
