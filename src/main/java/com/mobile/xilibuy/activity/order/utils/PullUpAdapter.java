/*
 * Adapter contract for PullUpLoadListView. The view starts and cancels loads and toggles the
 * footer, and once a page is reported done it calls appendPending.
 */
package com.mobile.xilibuy.activity.order.utils;

import android.widget.ListAdapter;

public abstract interface PullUpAdapter extends ListAdapter {
	
	public abstract void appendPending();

	public abstract void cancel();

	public abstract int getStartPage();

	public abstract void hideFooter();

	public abstract boolean isCancelled();

	public abstract boolean isFooterHidden();

	public abstract void setListener(LoadResultListener listener);

	public abstract void showLoadButton();

	public abstract void showLoadingFooter();

	public abstract void startLoad();
}
