/*
 * Lets an adapter report a finished load, its page number and whether more pages remain.
 */
package com.mobile.xilibuy.activity.order.utils;

public abstract interface LoadResultListener {
	public abstract void notifyResult(PullUpAdapter adapter,
			boolean fullReload, int pageNumber, boolean hasMore);
}
