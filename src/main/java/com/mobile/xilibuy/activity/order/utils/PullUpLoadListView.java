/*
 * Frame holding a ListView, a load-more button and loading layout outside the list, and an empty
 * text; together they show paged loading for a PullUpAdapter. setAdapter cancels any old adapter,
 * shows the loading layout and starts the first load. Further pages start from a tap on a load
 * button, or from PullUpScrollListener when the last row reaches the bottom. Results come back
 * through PullUpNotifier, which posts to this view's handler, so NotifyStopRunnable updates the
 * flags, footers and rows on that handler's thread.
 */
package com.mobile.xilibuy.activity.order.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.xilibuy.R;

public class PullUpLoadListView extends FrameLayout {
	/**
	 * When false, showIdleFooter leaves the outside loading layout hidden. The shown code only
	 * ever sets it to true.
	 */
	private boolean footerEnabled;
	private View loadMoreLayout;
	
	private Button loadMoreButton;
	
	private View contentView;
	/**
	 * Package-visible, like adapter, loading, hasMore and handler, so the listener and runnable
	 * classes in this package can read and change it.
	 */
	ListView listView;
	
	private TextView emptyText;
	
	private TouchStateListener touchListener;

	/**
	 * Optional outer listener; PullUpScrollListener forwards every scroll event to it after its
	 * own check.
	 */
	AbsListView.OnScrollListener scrollListener;

	PullUpAdapter adapter;

	/**
	 * True while a load is in flight. It blocks scroll-triggered loads and is cleared by
	 * NotifyStopRunnable.
	 */
	boolean loading;

	/**
	 * Last hasMore value reported by the adapter; once it is false, scrolling starts no further
	 * loads.
	 */
	boolean hasMore = true;

	Handler handler;

	/**
	 * Detaching from the window cancels and drops the adapter only when this is true; it starts as
	 * false.
	 */
	private boolean releaseOnDetach = false;

	private LoadResultListener adapterListener = new PullUpNotifier(this);

	private AbsListView.OnScrollListener internalScrollListener = new PullUpScrollListener(this);

	public PullUpLoadListView(Context context) {
		super(context);
		init(context);
	}

	public PullUpLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Bound to the looper of the thread that builds the view; load results are posted through
		// it.
		handler = new Handler();
		contentView = LayoutInflater.from(context).inflate(R.layout.view_pullupload_listview, null, false);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(contentView, layoutParams);
		listView = (ListView) contentView.findViewById(R.id.lv_pul);
		listView.setOnScrollListener(internalScrollListener);
		setScrollBarEnabled(false);
		loadMoreButton = (Button) contentView.findViewById(R.id.btn_pul_up_load);
		loadMoreButton.setOnClickListener(new PullUpClickListener(this));
		// The outside button and loading layout start INVISIBLE, so they keep their space, while
		// the adapter footer toggles between VISIBLE and GONE.
		loadMoreButton.setVisibility(View.INVISIBLE);
		loadMoreLayout = contentView.findViewById(R.id.ll_pul_up_load);
		loadMoreLayout.setVisibility(View.INVISIBLE);
		footerEnabled = true;
		emptyText = (TextView) contentView.findViewById(R.id.tv_pul_up_empty);
		emptyText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Used when a load starts from setAdapter or the outside button: hides the empty text and the
	 * in-list footer, and shows the outside loading layout if the footer is enabled.
	 */
	final void showIdleFooter() {
		hideEmptyText();
		hideAdapterFooter();
		
		if (loadMoreButton.getVisibility() != View.INVISIBLE) {
			loadMoreButton.setVisibility(View.INVISIBLE);
		}
		if (footerEnabled) {
			if (loadMoreLayout.getVisibility() != View.VISIBLE) {
				loadMoreLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Used for scroll-triggered loads: the loading state is shown inside the list footer, and the
	 * outside views are hidden.
	 */
	final void showLoadingFooter() {
		hideEmptyText();
		hideFooterViews();
		adapter.showLoadingFooter();
	}

	/**
	 * Used for a partial first page: shows the outside load-more button and hides the in-list
	 * footer.
	 */
	final void showLoadMoreButton() {
		hideEmptyText();
		hideAdapterFooter();
		if (loadMoreButton.getVisibility() != View.VISIBLE) {
			loadMoreButton.setVisibility(View.VISIBLE);
		}
		if (loadMoreLayout.getVisibility() != View.INVISIBLE) {
			loadMoreLayout.setVisibility(View.INVISIBLE);
		}
	}

	final void showEmptyText() {
		hideAdapterFooter();
		hideFooterViews();
		if (emptyText.getVisibility() != View.VISIBLE) {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	final void showButtonFooter() {
		hideEmptyText();
		hideFooterViews();
		adapter.showLoadButton();
	}

	final void hideFooterViews() {
		if (loadMoreButton.getVisibility() != View.INVISIBLE) {
			loadMoreButton.setVisibility(View.INVISIBLE);
		}
		if (loadMoreLayout.getVisibility() != View.INVISIBLE) {
			loadMoreLayout.setVisibility(View.INVISIBLE);
		}
	}

	final void hideAdapterFooter() {
		adapter.hideFooter();
	}

	private void hideEmptyText() {
		if (emptyText.getVisibility() != View.INVISIBLE) {
			emptyText.setVisibility(View.INVISIBLE);
		}
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * The old adapter is cancelled first, so NotifyStopRunnable drops its late results. loading is
	 * set before startLoad so that scrolling cannot start a second load meanwhile.
	 */
	public void setAdapter(PullUpAdapter adapt) {
		if (adapter != null) {
			adapter.cancel();
			adapter = null;
		}
		if (adapt == null) {
			listView.setAdapter(null);
		} else {
			adapter = adapt;
			// The listener has to be in place before startLoad, or a result reported during that
			// call would reach no listener.
			adapter.setListener(adapterListener);
			listView.setAdapter(adapter);
			showIdleFooter();
			loading = true;
			adapter.startLoad();
		}
	}

	public void setScrollBarEnabled(boolean enabled) {
		listView.setVerticalScrollBarEnabled(enabled);
	}

	/**
	 * Touch down is reported as true and up or cancel as false; other actions go through without a
	 * report, and every event is dispatched normally.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (touchListener != null) {
				touchListener.onTouchStateChanged(true);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			if (touchListener != null) {
				touchListener.onTouchStateChanged(false);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (releaseOnDetach && (adapter != null)) {
			adapter.cancel();
			adapter = null;
			listView.setAdapter(null);
		}
	}
	
	
}
