/*
 * Applies a finished load to the list view on the view's handler thread, skipping results that no
 * longer apply. It clears the loading flag, stores hasMore, picks which footer to show and then
 * publishes the pending rows.
 */
package com.mobile.xilibuy.activity.order.utils;

import com.mobile.xilibuy.log.Logger;

class NotifyStopRunnable implements Runnable {
	private final PullUpAdapter adapter;
	private final int pageNumber;
	private final boolean fullReload;
	private final boolean hasMore;
	final PullUpNotifier owner;

	NotifyStopRunnable(PullUpNotifier notifier, PullUpAdapter adapter,
			boolean hasMore, boolean fullReload, int pageNumber) {
		owner = notifier;
		this.adapter = adapter;
		this.hasMore = hasMore;
		this.fullReload = fullReload;
		this.pageNumber = pageNumber;
	}

	public void run() {
		// Checked in order: a null adapter, then an adapter that does not equal the one the view
		// holds now, then a cancelled adapter. Any of these only logs.
		if (adapter == null) {
			Logger.info("PullUpLoadListView", "notify stop : adapter is null.");
		}else if (!adapter.equals(owner.owner.adapter)) {
			Logger.info("PullUpLoadListView", "notify stop : adapter is change.");
		}else if (adapter.isCancelled()) {
			Logger.info("PullUpLoadListView", "notify stop : adapter is cancel.");
		}else{
			owner.owner.loading = false;
			owner.owner.hasMore = hasMore;
			if (fullReload) {
				owner.owner.hideFooterViews();
				owner.owner.hideAdapterFooter();
				// pageNumber equals the start page only while no full non-empty result has
				// advanced it. For example, with start page 1 and an empty first result it stays
				// 1, and the empty text shows.
				if (pageNumber == owner.owner.adapter.getStartPage()) {
					owner.owner.showEmptyText();
				}
			}else {
				// A partial first page offers the load button outside the list; later pages use
				// the button inside the adapter footer.
				if (pageNumber == owner.owner.adapter.getStartPage()) {
					owner.owner.showLoadMoreButton();
				} else {
					owner.owner.showButtonFooter();
				}
			}
			owner.owner.adapter.appendPending();
		}
	}
}
