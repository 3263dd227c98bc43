/*
 * Base for paged list adapters. A subclass builds row views and fetches pages in loadPage, then
 * hands the rows to loadComplete, which holds them as pending and tells the listener. The
 * published list grows only when appendPending runs, which NotifyStopRunnable calls on the view's
 * handler thread; appendPending also notifies registered observers. There is always one extra last
 * position for a footer view holding a load button and a loading layout, so data rows sit at
 * positions 0 to getDataCount()-1. cancel marks the adapter cancelled and drops its rows until
 * startLoad clears the mark.
 */
package com.mobile.xilibuy.activity.order.utils;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.mobile.xilibuy.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PullUpBaseAdapter implements SpinnerAdapter,PullUpAdapter {

	/**
	 * First page number, 1 with the one-argument constructor. NotifyStopRunnable compares reported
	 * page numbers against it.
	 */
	private final int startPage;

	private final DataSetObservable observable = new DataSetObservable();

	/**
	 * Page passed to the next loadPage call. It only moves forward, by one for each full non-empty
	 * result.
	 */
	private int currentPage;

	/**
	 * Rows already published to the list. The list is raw, so subclasses cast each entry.
	 */
	protected final List items;

	/**
	 * Rows from the last loadComplete that wait for appendPending; null when none are waiting.
	 */
	private List pendingItems;

	private View loadButton;

	private View loadLayout;

	private View footerView;

	/**
	 * Set by cancel and cleared by startLoad; while it is set, loadComplete drops results.
	 */
	private boolean cancelled;

	private LoadResultListener listener;
	
	/**
	 * 创建分页Item的布局
	 * @param position
	 * @param convertview
	 * @param parent
	 * @return
	 */
	public abstract View createItemView(int position,View convertview,ViewGroup parent);
	
	/**
	 * Rows reach this class only through loadComplete, so an implementation must call it when its
	 * fetch finishes.
	 */
	public abstract void loadPage(int page);
	
	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#setListener(com.mobile.xilibuy.activity.order.utils.LoadResultListener)
	 */
	@Override
	public void setListener(LoadResultListener listener) {
		// PullUpLoadListView sets its notifier here. Without a listener, loadComplete keeps rows
		// as pending, and nothing in this class publishes them.
		this.listener = listener;
	}
	
	
	public PullUpBaseAdapter(Context context,int startPage) {
		this.startPage = startPage;
		currentPage = startPage;
		items = new ArrayList();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated once; this same View is returned for the footer position every time.
		footerView = inflater.inflate(R.layout.view_pullupload_footer, null, false);
		loadButton = footerView.findViewById(R.id.btn_pul_load);
		// A click starts loading the current page and shows the loading layout in place of the
		// button.
		loadButton.setOnClickListener(new FooterClickListener(this));
		loadLayout = footerView.findViewById(R.id.ll_pul_load);
	}
	
	public PullUpBaseAdapter(Context context) {
		this(context,1);
	}

	/**
	 * Results after cancel are ignored. fullReload marks a full result; only a full non-empty list
	 * advances the page. With startPage 1, a full result of 10 reports page 2; an empty or null
	 * full result stays at 1.
	 */
	public void loadComplete(boolean fullReload, List list) {
		if (!isCancelled()) {
			// Pending rows are replaced, not merged, so a second result arriving before
			// appendPending discards the first.
			pendingItems = list;
			if (fullReload && pendingItems != null && !pendingItems.isEmpty()) {
				currentPage = 1 + currentPage;
			}
			if (listener != null) {
				// hasMore is read from the subclass at this moment, so any change to it must
				// happen before loadComplete for the view to see it.
				listener.notifyResult(this, fullReload, currentPage, hasMore());
			}			
		}
	}
	
	public abstract boolean hasMore();
	
	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * The default reads items directly; position must be a data position, or List.get throws.
	 */
	public Object getRawItem(int position) {
		return items.get(position);
	}

	public long getRawItemId(int position) {
		return position;
	}

	public int getRawItemViewType(int position) {
		// Data rows are type 1 and the footer is type 0, which fits the view type count of 2.
		return 1;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#getStartPage()
	 */
	@Override
	public final int getStartPage() {
		return startPage;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#cancel()
	 */
	@Override
	public void cancel() {
		// Published rows are cleared as well, so after this call the list shows only the footer
		// until a new load is appended.
		cancelled = true;
		items.clear();
		if (pendingItems != null) {
			pendingItems.clear();
			pendingItems = null;
		}
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#isCancelled()
	 */
	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#getCount()
	 */
	@Override
	public final int getCount() {
		// One more than the data rows, for the footer. Three rows give a count of 4, and no rows
		// still give a count of 1.
		return 1 + getDataCount();
	}

	@Override
	public View getDropDownView(int position,
			View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// The footer position has no item.
		if (getItemViewType(position) == 0) {
			return null;
		}
		return getRawItem(position);
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		if (getItemViewType(position) == 0) {
			return position;
		}
		return getRawItemId(position);
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#getItemViewType(int)
	 */
	@Override
	public final int getItemViewType(int position) {
		// With 3 rows the count is 4: positions 0 to 2 get the subclass type and position 3 gets
		// 0. With no rows every position is the footer.
		if ((getCount() > 1) && (position < -1 + getCount())) {
			return getRawItemViewType(position);
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {

		if (getItemViewType(position) == 0)
			return this.footerView;

		// A recycled footer is never handed to createItemView as a row to reuse; null is passed in
		// its place.
		return createItemView(position, (convertView == footerView) ? null
				: convertView, parent);
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#getViewTypeCount()
	 */
	@Override
	public final int getViewTypeCount() {
		// One footer type plus getExtraViewTypeCount, which is 1 by default. A subclass that
		// returns more row types must raise that count to match.
		return 1 + getExtraViewTypeCount();
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#appendPending()
	 */
	@Override
	public void appendPending() {
		// Moves pending rows into items and empties the pending list. Observers are notified in
		// every case, even when no rows were added.
		if ((pendingItems != null) && (!pendingItems.isEmpty())) {
			items.addAll(pendingItems);
			pendingItems.clear();
			pendingItems = null;
		}
		observable.notifyChanged();
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#startLoad()
	 */
	@Override
	public final void startLoad() {
		// Clearing cancelled first lets this load's result be accepted. currentPage stays at the
		// start page until a full non-empty result arrives.
		cancelled = false;
		loadPage(currentPage);
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public int getDataCount() {
		return items.size();
	}

	public int getExtraViewTypeCount() {
		return 1;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#hideFooter()
	 */
	@Override
	public final void hideFooter() {
		// The button and the loading layout are never shown together: showLoadButton hides the
		// layout, showLoadingFooter hides the button, and this method hides both. Visibility is
		// only set when it differs.
		if (loadLayout.getVisibility() != View.GONE) {
			loadLayout.setVisibility(View.GONE);
		}
		if (loadButton.getVisibility() != View.GONE) {
			loadButton.setVisibility(View.GONE);
		}
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#showLoadButton()
	 */
	@Override
	public final void showLoadButton() {
		if (loadLayout.getVisibility() != View.GONE) {
			loadLayout.setVisibility(View.GONE);
		}
		if (loadButton.getVisibility() != View.VISIBLE) {
			loadButton.setVisibility(View.VISIBLE);
		}
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#showLoadingFooter()
	 */
	@Override
	public final void showLoadingFooter() {
		if (loadLayout.getVisibility() != View.VISIBLE) {
			loadLayout.setVisibility(View.VISIBLE);
		}
		if (loadButton.getVisibility() != View.GONE) {
			loadButton.setVisibility(View.GONE);
		}
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#isFooterHidden()
	 */
	@Override
	public final boolean isFooterHidden() {
		// True only when both parts are GONE; PullUpScrollListener starts an automatic load only
		// in that state.
		return (loadButton.getVisibility() == View.GONE)
				&& (loadLayout.getVisibility() == View.GONE);
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#registerDataSetObserver(android.database.DataSetObserver)
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Within this class, observers are notified only by appendPending.
		observable.registerObserver(observer);
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpAdapter#unregisterDataSetObserver(android.database.DataSetObserver)
	 */
	@Override
	public void unregisterDataSetObserver(
			DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
