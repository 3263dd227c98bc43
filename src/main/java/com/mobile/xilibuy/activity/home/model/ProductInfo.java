/*
 * Copies six string fields out of one JSON object when built and never changes them. Values stay
 * text, so price and sales need parsing before any arithmetic.
 */
package com.mobile.xilibuy.activity.home.model;

import org.json.JSONObject;

/**
 * One product of a banner, new-products or search list. Missing keys read as empty strings.
 */
public class ProductInfo {
	private String productId;
	private String title;
	private String price;
	private String images;
	private String sellCount;
	private String spec;

	public ProductInfo(JSONObject o) {
		productId = o.optString("goodsid");
		title = o.optString("goodsname");
		// Kept as the server's text, with no number check.
		price = o.optString("price");
		// comma-separated relative paths: thumbnail first, banner picture second
		images = o.optString("pictureurl");
		sellCount = o.optString("sales");
		spec = o.optString("spec");
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getImages() {
		return images;
	}

	public String getSellCount() {
		return sellCount;
	}

	public String getSpec() {
		return spec;
	}
}
