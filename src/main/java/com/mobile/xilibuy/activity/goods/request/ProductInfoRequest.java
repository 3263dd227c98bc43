/*
 * Describes the product-detail call. Its body is a JSON object with the goods id, and the full
 * endpoint sits in getBaseUrl while getPath stays empty.
 */
package com.mobile.xilibuy.activity.goods.request;

import com.mobile.xilibuy.network.request.JsonRequest;
import com.mobile.xilibuy.network.response.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoRequest extends JsonRequest{

	private String goodsId;
	
	public ProductInfoRequest(ResponseListener listener) {
		super(listener);
	}

	@Override
	public JSONObject getParams() {
		// Call setGoodsId before starting the request; a null goodsId makes org.json's put omit
		// "goodsid", leaving an empty body.
		JSONObject jo = new JSONObject();
        try {
			jo.put("goodsid", goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	@Override
	public String getBaseUrl() {
		return "http://shop.example:8080/shopServer/productInfo.jspx";
	}

	@Override
	public String getPath() {
		return "";
	}

}
