/*
 * Requests one page of hot products. The page number is kept in a field and sent as the only
 * parameter. setPage must be called before getParams, otherwise page stays 0.
 */
package com.mobile.xilibuy.activity.home.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class HotProductRequest extends JsonRequest{

	private int page;
	
	public HotProductRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject object = new JSONObject();
		try{
			// The page is sent as a string, for example page 3 becomes "3". The catch only logs,
			// so the object is returned either way.
			object.put("page", page + "");
		}catch(JSONException e){
			e.printStackTrace();
		}
		return object;
	}

	public void setPage(int page){
		this.page = page;
	}
	
	
	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/appServer/getHotProduct.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
