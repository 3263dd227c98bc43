/*
 * Builds a product-detail model from one JSON object. Scalar fields are copied as strings, and the
 * "speclist" and "specificationslist" arrays become lists of GoodsSpec and GoodsVariant. Every
 * variant receives this product's goodsid so it can tell whether it is the product being shown.
 * Instances are Serializable, so they can be passed in an Intent or Bundle.
 */
package com.mobile.xilibuy.activity.goods.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.mobile.xilibuy.activity.BaseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetail extends BaseInfo implements Serializable{

	private String spec;
	private String goodsName;
	private String commodityList;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 是否在购物车里
	 */
	private String isCart;
	/**
	 * 是否热销
	 */
	private String hotSale;
	private String pictureUrl;
	private String sales;
	private String metaKeywords;
	private String bargainPrice;
	private String readCount;
	private String goodsId;
	private String goodsTypeId;
	private String isNew;
	private String quantity;
	private String recommended;
	private String userSetNum;
	private List specList;
	private List specifications;
	
	/**
	 * optString returns an empty string for absent keys, so every scalar field is non-null after
	 * construction even when the server omits it. Keys are matched exactly as written, including
	 * the upper-case "USERSETNUM".
	 */
	public GoodsDetail(JSONObject json) {
		spec = json.optString("spec");
		goodsName = json.optString("goodsname");
		commodityList = json.optString("commoditylist");
		price = json.optString("price");
		isCart = json.optString("iscart");
		hotSale = json.optString("hotsale");
		pictureUrl = json.optString("pictureurl");
		sales = json.optString("sales");
		metaKeywords = json.optString("meta_keywords");
		bargainPrice = json.optString("bargainprice");
		readCount = json.optString("readcount");
		goodsId = json.optString("goodsid");
		goodsTypeId = json.optString("goods_type_id");
		isNew = json.optString("is_new");
		quantity = json.optString("quantity");
		recommended = json.optString("recommended");
		userSetNum = json.optString("USERSETNUM");
		// Both lists are always created, so callers get an empty list, never null, when an array
		// is missing or empty.
		specList = new ArrayList<GoodsSpec>();
		JSONArray speclist = json.optJSONArray("speclist");
		if (speclist != null && speclist.length() > 0) {
			JSONObject object;
			for (int i = 0; i < speclist.length(); i++) {
				object = speclist.optJSONObject(i);
				specList.add(new GoodsSpec(object));
			}
		}
		specifications = new ArrayList<GoodsVariant>();
		JSONArray specificationsList = json.optJSONArray("specificationslist");
		if (specificationsList != null && specificationsList.length() > 0) {
			JSONObject object;
			for (int i = 0; i < specificationsList.length(); i++) {
				object = specificationsList.optJSONObject(i);
				// goodsId is assigned above, before this loop, so each variant gets the parent id;
				// moving the scalar reads below this loop would pass null instead.
				specifications.add(new GoodsVariant(object, goodsId));
			}
		}
	}
	
	public String getSpec() {
		return spec;
	}
	
	public String getGoodsName() {
		return goodsName;
	}
	
	public String getCommodityList() {
		return commodityList;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getPictureUrl() {
		return pictureUrl;
	}
	
	public String getSales() {
		return sales;
	}
	
	public String getGoodsId() {
		return goodsId;
	}
	
	public String getQuantity() {
		return quantity;
	}
	
	public List getSpecList() {
		return specList;
	}
	
	public ArrayList getSpecifications(){
		// The cast holds because the constructor always assigns an ArrayList to specifications.
		return (ArrayList) this.specifications;
	}
	
}
