/*
 * Turns a reply's "list" array into FavoriteProduct objects in array order. A missing or non-array
 * "list" yields an empty list, and getItems returns that same list each time.
 */
package com.mobile.xilibuy.activity.home.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "list" array of an index, hot or favourites reply, as FavoriteProduct elements. The list is
 * never null and may be changed by the adapters that keep it.
 */
public class FavoriteList {
	private List items;

	public FavoriteList(JSONObject o) {
		items = new ArrayList();
		JSONArray array = o.optJSONArray("list");
		if (array != null) {
			for (int i=0; i<array.length(); i++) {
				items.add(new FavoriteProduct(array.optJSONObject(i)));
			}
		}
	}

	public List getItems() {
		return items;
	}
}
