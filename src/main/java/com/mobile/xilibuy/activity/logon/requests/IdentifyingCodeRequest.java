/*
 * Carries one phone number for requesting a code. setPhoneNumber stores it and getParams sends it
 * under phonenumber; this is the same body ForgetPwdStepOneRequest builds, sent to a different
 * endpoint.
 */
package com.mobile.xilibuy.activity.logon.requests;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyingCodeRequest extends JsonRequest {

	private String phoneNumber;

	public IdentifyingCodeRequest(ResponseListener responseListener) {
		super(responseListener);
	}

	@Override
	public JSONObject getParams() {
		// Each call builds a new object from the field, so setting the number again changes what a
		// later getParams returns.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("phonenumber", phoneNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.shop.example:8080/appServer/getIdentifyingCode.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}
}
