/*
 * Adds nothing to ProductInfo; it reads the same keys the same way.
 */
package com.mobile.xilibuy.activity.home.model;

import org.json.JSONObject;

/**
 * One product of the index, hot or favourites list; same record as ProductInfo.
 */
public class FavoriteProduct extends ProductInfo {
	public FavoriteProduct(JSONObject o) {
		super(o);
	}
}
