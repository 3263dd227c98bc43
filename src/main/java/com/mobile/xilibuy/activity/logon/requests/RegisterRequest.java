/*
 * Holds the six registration fields and sends them as a JSON body under username, realname,
 * phonenumber, address, password and identifyingcode. setRegisterFields fills the fields by
 * position before the request starts.
 */
package com.mobile.xilibuy.activity.logon.requests;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends JsonRequest {
	
	private String username;
	private String realName;
	private String phoneNumber;
	private String address;
	private String password;
	private String identifyingCode;

	public RegisterRequest(ResponseListener responseListener) {
		super(responseListener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("username", username);
			jsonObject.put("realname", realName);
			jsonObject.put("phonenumber", phoneNumber);
			jsonObject.put("address", address);
			jsonObject.put("password", password);
			jsonObject.put("identifyingcode", identifyingCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Arguments are taken by position: username, real name, phone number, address, password, code.
	 * Fewer than six throws ArrayIndexOutOfBoundsException, and any beyond the sixth are ignored.
	 * For example, passing five values fails at args[5] after the first five are already stored.
	 */
	public void setRegisterFields(String... args){
		this.username  = args[0];
		this.realName  = args[1];
		this.phoneNumber  = args[2];
		this.address  = args[3];
		this.password  = args[4];
		this.identifyingCode  = args[5];
	}

	@Override
	public String getBaseUrl() {
		return "http://api.shop.example:8080/appServer/register.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}
}
