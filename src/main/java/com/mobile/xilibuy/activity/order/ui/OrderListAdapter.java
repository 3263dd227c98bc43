package com.mobile.xilibuy.activity.order.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.xilibuy.activity.order.callback.OrderListCallback;
import com.mobile.xilibuy.activity.order.model.OrderItem;
import com.mobile.xilibuy.activity.order.utils.PullUpBaseAdapter;
import com.mobile.xilibuy.image.ImageLoader;

/**
 * Paged adapter for one order tab; every page load requests the whole list with the same pay, shipping
 * and order status values, and the page number is not passed on.
 */
public class OrderListAdapter extends PullUpBaseAdapter {

	private Context context;
	private String payStatus;
	private String shippingStatus;
	private String orderStatus;
	private ImageLoader imageLoader;
	private Handler handler;
	private int tabIndex = 0;
	private boolean moreEnabled = true;
	
	private OrderListCallback orderListCallback;
	public OrderListAdapter(Context context,Handler handler,String payStatus,String shippingStatus,String orderStatus,ImageLoader imageLoader,int tabIndex) {
		super(context);
		this.context = context;
		this.payStatus = payStatus;
		this.shippingStatus = shippingStatus;
		this.orderStatus = orderStatus;
		this.handler = handler;
		this.imageLoader = imageLoader;
		this.tabIndex = tabIndex;
		// Built once per adapter, so every page load goes through the same callback.
		orderListCallback = new OrderListCallback(this.handler, this);
	}

	
	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpBaseAdapter#createItemView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View createItemView(int position, View convertview, ViewGroup parent) {
		
		// A new row view is built for every position, and convertview is never reused.
		OrderItemView orderItemView = new OrderItemView(context, imageLoader, null);
		orderItemView.setOrder((OrderItem)items.get(position),false);
		orderItemView.setTabIndex(tabIndex);
		// Only tabIndex 4 shows the confirm button; delete and the state text stay hidden on
		// every tab.
		if (tabIndex == 4) {
			orderItemView.setConfirmVisible(true);
		}else {
			orderItemView.setConfirmVisible(false);
		}
		orderItemView.setDeleteVisible(false);
		orderItemView.setStateText(false, "");
		return orderItemView;
	}

	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpBaseAdapter#loadPage(int)
	 */
	@Override
	public void loadPage(int page) {
		// A cancelled adapter sends no request.
		if (!isCancelled()) {
			orderListCallback.loadOrderList(payStatus, shippingStatus, orderStatus);
		}
	
	}

	/**
	 * hasMore() returns this value, which starts true.
	 */
	public void setHasMore(boolean hasMore) {
		this.moreEnabled = hasMore;
	}
	/* (non-Javadoc)
	 * @see com.mobile.xilibuy.activity.order.utils.PullUpBaseAdapter#hasMore()
	 */
	@Override
	public boolean hasMore() {
		return moreEnabled;
	}
	

}
