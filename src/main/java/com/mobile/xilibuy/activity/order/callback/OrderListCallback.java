/*
 * Fetches one page of orders, filtered by pay, shipping and order status, and feeds the result
 * into an OrderListAdapter. The adapter is shared state: its current page is read when the request
 * is built and read again when the reply is handled, and both must match. Rows always go to
 * adapter.loadComplete; the Handler only receives text for an empty result (what 52 on page 1,
 * what 51 on later pages) or for any failure (what 52).
 */
package com.mobile.xilibuy.activity.order.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.order.model.OrderList;
import com.mobile.xilibuy.activity.order.request.OrderListRequest;
import com.mobile.xilibuy.activity.order.ui.OrderListAdapter;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class OrderListCallback extends JsonResponseHandler {
	private Handler handler;
	/**
	 * Holds the paging state. getCurrentPage picks the page to request, and setHasMore and
	 * loadComplete take each reply.
	 */
	private OrderListAdapter adapter;
	
	public OrderListCallback(Handler handler, OrderListAdapter adapter) {
		this.handler = handler;
		this.adapter = adapter;
	}

	public void loadOrderList(String payStatus, String shippingStatus, String orderStatus) {
		OrderListRequest request = new OrderListRequest(this);
		// The page number comes from the adapter, so any change to the adapter's page must happen
		// before this call.
		request.setFilters(payStatus, shippingStatus, orderStatus, adapter.getCurrentPage());
		request.startRequest();
	}
	
	@Override
	protected void onJsonSuccess(JSONObject resultData, Object... params) {
		String code = resultData.optString("code");
		if ("1".equals(code)) {
			OrderList orderList = new OrderList(resultData);
			
			Message msg = handler.obtainMessage();
			
			// Page 1 with no orders means the filter matches nothing: the adapter still gets the
			// empty list, hasMore is left unchanged, and what 52 is sent.
			if (adapter.getCurrentPage() == 1 && orderList.getOrders().size() < 1) {
				adapter.loadComplete(true, orderList.getOrders());
				msg.obj = "暂时没有订单";
				msg.what = 52;
				handler.sendMessage(msg);
			} else if (adapter.getCurrentPage() != 1 && orderList.getOrders().size() < 1) {
				adapter.setHasMore(false);
				adapter.loadComplete(true, orderList.getOrders());
				msg.obj = "已经全部加载完了";
				msg.what = 51;
				handler.sendMessage(msg);
			} else {
				// A non-empty page, whatever its number, sets hasMore to true and sends no
				// message, so the next page is always tried.
				adapter.setHasMore(true);
				adapter.loadComplete(true, orderList.getOrders());
			}
		} else {
			// A rejected reply uses what 52, the same code as an empty first page, and carries the
			// server's msg instead of a fixed text.
			Message msg = handler.obtainMessage();
			msg.obj = resultData.opt("msg");
			msg.what = 52;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void handleFailure(int errorCode, String error, Object... params) {
		Message m = handler.obtainMessage();
		m.obj = "";
		m.what = 52;
		handler.sendMessage(m);
	}

}
