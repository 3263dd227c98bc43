package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.activity.shoppingcart.model.CartData;

/**
 * Applies cart replies on the thread the handler was created on. The fragment's activity must be a
 * DialogActivity.
 */
class CartFragmentHandler extends Handler{
	final CartFragment fragment;

	CartFragmentHandler(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String message;
		// A reply that comes after the fragment has left its activity has no screen to update.
		if(fragment.getActivity() == null) {
			return;
		}
		switch(msg.what) {
		case 28://购物车数据
			((DialogActivity)fragment.getActivity()).hideLoading();
			fragment.cart = ((CartData)msg.obj);
			// allItems, which calculateTotal compares the selection against, follows every new
			// cart.
			fragment.allItems = fragment.cart.getItems();
			fragment.refreshList();
			fragment.sendCartNumBroadcast();
			break;
		case 29:
			((DialogActivity)fragment.getActivity()).hideLoading();
			fragment.sendCartNumBroadcast();
			message = (String)msg.obj;
			if(!TextUtils.isEmpty(message)) {
				((DialogActivity)fragment.getActivity()).showToast(message);
			} else {
				((DialogActivity)fragment.getActivity()).showToast("获取购物车数据失败");
			}
			break;
		// Both codes carry a fresh CartData and rebuild the list, with its allItems.
		case 30:
		case 32:
			((DialogActivity)fragment.getActivity()).hideLoading();
			fragment.cart = ((CartData)msg.obj);
			fragment.allItems = fragment.cart.getItems();
			fragment.refreshList();
			fragment.sendCartNumBroadcast();
			break;
		// Failure cases only hide the loading indicator and show the server message, with a fixed
		// fallback text when it is empty.
		case 31:
			((DialogActivity)fragment.getActivity()).hideLoading();
			fragment.sendCartNumBroadcast();
			message = (String)msg.obj;
			if(!TextUtils.isEmpty(message)) {
				((DialogActivity)fragment.getActivity()).showToast(message);
			} else {
				((DialogActivity)fragment.getActivity()).showToast("编辑失败");
			}
			break;
		case 33://删除宝贝
			((DialogActivity)fragment.getActivity()).hideLoading();
			fragment.sendCartNumBroadcast();
			message = (String)msg.obj;
			if(!TextUtils.isEmpty(message)) {
				((DialogActivity)fragment.getActivity()).showToast(message);
			} else {
				((DialogActivity)fragment.getActivity()).showToast("删除失败");
			}
			break;
		}
	}
	
}
