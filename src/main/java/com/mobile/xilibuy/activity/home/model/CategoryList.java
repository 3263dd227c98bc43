/*
 * The placeholder entry is always at index 0, so array element i lands at index i + 1; for
 * example, the first server category is item 1.
 */
package com.mobile.xilibuy.activity.home.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The category tree of a getGoodsCategory reply ("list" of ProductCategory), behind a first
 * "全部分类" entry that stands for no filter.
 */
public class CategoryList {
	private List items;

	public CategoryList(JSONObject o) {
		items = new ArrayList();
		items.add(new ProductCategory("全部分类"));
		JSONArray array = o.optJSONArray("list");
		if (array != null) {
			for (int i=0; i<array.length(); i++) {
				items.add(new ProductCategory(array.optJSONObject(i)));
			}
		}
	}

	public List getItems() {
		return items;
	}
}
