/*
 * Holds one name and value pair of a product specification read from JSON. "sortlist" is read but
 * has no getter here, and missing keys become empty strings.
 */
package com.mobile.xilibuy.activity.goods.model;

import java.io.Serializable;

import com.mobile.xilibuy.activity.BaseInfo;

import org.json.JSONObject;

public class GoodsSpec extends BaseInfo implements Serializable{

	private String name;
	private String value;
	private String sortList;
	
	public GoodsSpec(JSONObject json) {
		name = json.optString("name");
		value = json.optString("value");
		sortList = json.optString("sortlist");
	}
	
	public String getName() {
		return name;
	}
	
	public String getValue() {
		return value;
	}
	
}
