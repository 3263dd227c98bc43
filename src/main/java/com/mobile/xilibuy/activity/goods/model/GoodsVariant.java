/*
 * Describes one selectable variant of a product, parsed from JSON, together with the id of the
 * product currently shown.
 */
package com.mobile.xilibuy.activity.goods.model;

import java.io.Serializable;

import com.mobile.xilibuy.activity.BaseInfo;

import org.json.JSONObject;

public class GoodsVariant extends BaseInfo implements Serializable{

	private String goodsName;
	private String goodsId;
	private String metaDescription;
	private String specificationsId;
	private String selectedGoodsId;
	
	public GoodsVariant(JSONObject json, String goodsId) {
		goodsName = json.optString("goodsname");
		this.goodsId = json.optString("goodsid");
		metaDescription = json.optString("meta_description");
		specificationsId = json.optString("specificationsid");
		// The goodsId parameter is the shown product's id and is kept apart from the variant's own
		// "goodsid" read from JSON.
		selectedGoodsId = goodsId;
	}
	
	/**
	 * True when this variant is the shown product. For example, parent id "12" and variant goodsid
	 * "12" give true.
	 */
	public boolean isSelected() {
		return selectedGoodsId.equals(goodsId);
	}
	
	public String getGoodsId() {
		return goodsId;
	}
	
	public String getMetaDescription() {
		return metaDescription;
	}
	
}
