/*
 * Holds one product entry read from a JSON object; only the category id and name are exposed.
 */
package com.mobile.xilibuy.activity.home.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.BaseInfo;

public class ProductItem extends BaseInfo implements Serializable {

	private String sign;
	private String categoryId;
	private String name;
	private String logo;
	private String metaDes;
	private String typeId;
	private String parentId;
	
	/**
	 * Each field uses optString, so a missing key becomes an empty string instead of throwing;
	 * json itself must not be null.
	 */
	public ProductItem(JSONObject json){
		sign = json.optString("sign");
		categoryId = json.optString("goods_category_tid");
		name = json.optString("name");
		logo = json.optString("logo");
		metaDes = json.optString("meta_des");
		typeId = json.optString("goods_type_id");
		parentId = json.optString("parent_id");
	}
	
	public String getCategoryId(){
		return categoryId;
	}

	public String getName(){
		return name;
	}
}
