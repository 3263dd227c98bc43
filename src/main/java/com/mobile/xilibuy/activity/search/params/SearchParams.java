/*
 * Builds the search request: setParams stores the page and keyword, and the JsonRequest base, once
 * startRequest runs, uses getBaseUrl and getParams to send them.
 */
package com.mobile.xilibuy.activity.search.params;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchParams extends JsonRequest {
	private String keyword;
	private int page;

	public SearchParams(ResponseListener listener) {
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
			// The page goes out as a string through concatenation, so page 3 becomes "3".
			jo.put("page", page+"");
			jo.put("keyword", keyword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	public void setParams(int page,String key){
		this.page=page;
		this.keyword=key;
	}

	@Override
	public String getBaseUrl() {
		return "http://api.example:8080/xiliServer/searchProduct.jspx";
	}
}
