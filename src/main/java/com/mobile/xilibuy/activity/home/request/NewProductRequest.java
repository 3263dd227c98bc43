/*
 * Requests one page of new products. The page number is stored by setPage and sent as the only
 * parameter by getParams. Without setPage the page is 0.
 */
package com.mobile.xilibuy.activity.home.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

public class NewProductRequest extends JsonRequest{

	private int page;
	
	public NewProductRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		JSONObject object = new JSONObject();
		try{
			// Sends the page as a string, so page 1 becomes "1". A JSONException is only logged,
			// and the object is still returned.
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
		return "http://shop.example:8080/appServer/getNewProduct.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
