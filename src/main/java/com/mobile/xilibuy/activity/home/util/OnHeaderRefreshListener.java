/*
 * The view passed is the one that fired; its onRefreshComplete ends the refresh.
 */
package com.mobile.xilibuy.activity.home.util;

/**
 * Called when the user pulls down past the top of a PullToRefreshView (the header refresh).
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
