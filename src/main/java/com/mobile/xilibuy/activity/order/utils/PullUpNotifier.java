/*
 * Posts each load result to the list view's handler as a NotifyStopRunnable, so the view is
 * changed on that handler's thread.
 */
package com.mobile.xilibuy.activity.order.utils;

class PullUpNotifier implements LoadResultListener {
	final PullUpLoadListView owner;

	PullUpNotifier(PullUpLoadListView listView) {
		owner = listView;
	}

	public void notifyResult(PullUpAdapter adapter, boolean fullReload, int pageNumber, boolean hasMore) {
		owner.handler.post(new NotifyStopRunnable(
				this, adapter, hasMore, fullReload, pageNumber));
	}
}
