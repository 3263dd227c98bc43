/*
 * Receives the messages an order row gets back from its ConfirmReceiptCallback. Every message
 * hides loading; codes 86 and 87 both show a toast and reopen the order list.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.DialogActivity;

class OrderItemHandler extends Handler {
	final OrderItemView itemView;

	OrderItemHandler(OrderItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void handleMessage(Message msg) {
		((DialogActivity)itemView.context).hideLoading();
		switch (msg.what) {
		case 86:
		case 87:
			((DialogActivity)itemView.context).showToast((String)msg.obj);
			itemView.openOrderList();
			break;
		}
	}
}
