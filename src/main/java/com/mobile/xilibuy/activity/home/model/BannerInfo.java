/*
 * Turns a reply's "list" array into ProductInfo objects in array order. A missing or non-array
 * "list" yields an empty list, and getItems returns that same list each time.
 */
package com.mobile.xilibuy.activity.home.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "list" array of a banner, new-products or search reply, as ProductInfo elements. The list is
 * never null and may be changed by the adapters that keep it.
 */
public class BannerInfo {
	private List items;

	public BannerInfo(JSONObject o) {
		items = new ArrayList();
		JSONArray array = o.optJSONArray("list");
		if (array != null) {
			for (int i=0; i<array.length(); i++) {
				items.add(new ProductInfo(array.optJSONObject(i)));
			}
		}
	}

	public List getItems() {
		return items;
	}
}
