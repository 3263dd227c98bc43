/*
 * Serializable wrapper that holds the list of past keywords, so the list can be stored and loaded
 * as one object.
 */
package com.mobile.xilibuy.activity.search.ui;

import java.io.Serializable;
import java.util.List;

public class SearchHistory implements Serializable{
	
	private List items;
	
	public SearchHistory(List items) {
		super();
		this.items = items;
	}

	public List getItems() {
		return items;
	}
}
