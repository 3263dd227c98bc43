/*
 * Holds one product category read from JSON, together with the entries under "plist", each parsed
 * into a ProductItem. Only the category id, name and product list have getters.
 */
package com.mobile.xilibuy.activity.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.mobile.xilibuy.activity.BaseInfo;

public class ProductCategory extends BaseInfo implements Serializable {

	private String sign;
	private String categoryId;
	private String name;
	private String logo;
	private String metaDes;
	private List products;

	/**
	 * This constructor leaves products null, so getProducts returns null for categories created by
	 * name alone.
	 */
	public ProductCategory(String name) {
		this.name = name;
	}

	public ProductCategory(JSONObject json) {

		sign = json.optString("sign");
		categoryId = json.optString("goods_category_tid");
		name = json.optString("name");
		logo = json.optString("logo");
		metaDes = json.optString("meta_des");

		// The list is created before the plist check, so a missing or empty plist still gives an
		// empty list rather than null.
		products = new ArrayList();
		JSONArray array = json.optJSONArray("plist");
		JSONObject obj = null;
		if (array == null || array.length() <= 0) {
			return;
		}
		for (int i = 0; i < array.length() ; i++) {
			obj = array.optJSONObject(i);
			products.add(new ProductItem(obj));
		}
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getName() {
		return name;
	}
	

	public List getProducts(){
		return products;
	}
}
