/*
 * Requests one page of index products. The page number and an optional category id are stored by
 * setPageAndCategory and written into the parameters by getParams, so the setter must come first.
 * Without it, page is 0 and no category is sent.
 */
package com.mobile.xilibuy.activity.home.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class IndexProductRequest extends JsonRequest{

	private int page;
	private String categoryId;
	
	public IndexProductRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject object = new JSONObject();
		try{
			object.put("page", page + "");
			// TextUtils.isEmpty covers both null and "". For example, page 2 with no category
			// gives {"page":"2"}, and page 2 with category "7" also adds "categoryId":"7".
			if(!TextUtils.isEmpty(categoryId))
				object.put("categoryId", categoryId);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Both values are overwritten together, so passing a null category clears any earlier one.
	 */
	public void setPageAndCategory(int page,String categoryId){
		this.page = page;
		this.categoryId = categoryId;
	}
	
	
	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/appServer/getIndexProduct.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
