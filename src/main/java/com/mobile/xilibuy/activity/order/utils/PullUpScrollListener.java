/*
 * Starts the next page automatically when the list is scrolled to its end, then forwards every
 * scroll event to the view's optional outer listener.
 */
package com.mobile.xilibuy.activity.order.utils;

import android.view.View;
import android.widget.AbsListView;

class PullUpScrollListener implements AbsListView.OnScrollListener {
	final PullUpLoadListView owner;

	PullUpScrollListener(PullUpLoadListView listView) {
		owner = listView;
	}

	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int childNumber = owner.listView.getChildCount();
		// With no children, no more pages or a load already running, the check is skipped, but
		// events are still forwarded.
		if ((childNumber > 0) && (owner.hasMore) && (!owner.loading)) {
			View lastChild = owner.listView.getChildAt(childNumber - 1);
			// load the next page once the last row is fully shown at the bottom
			if (((firstVisibleItem + visibleItemCount) == totalItemCount)
					&& (lastChild.getBottom() == (owner.listView.getBottom() - owner.listView.getPaddingBottom()))
					&& (owner.adapter.isFooterHidden())) {
				// loading is set before startLoad, so scroll events that arrive during this load
				// start no other load.
				owner.loading = true;
				owner.showLoadingFooter();
				owner.adapter.startLoad();
			}
		}
		if (owner.scrollListener != null) {
			owner.scrollListener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (owner.scrollListener != null) {
			owner.scrollListener.onScrollStateChanged(listView, scrollState);
		}
	}
}
