/*
 * Implementers start loading, then call onRefreshComplete on the view passed.
 */
package com.mobile.xilibuy.activity.home.util;

/**
 * Called when the user pulls up past the bottom of a PullToRefreshView (load the next page).
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
