/*
 * Turns result messages for the order detail screen into calls on its activity, hiding the loading
 * indicator first for every message. Code 5 starts an auto-login that reports to activity.handler,
 * and code 10 stores its String payload under the "TOKEN" key before requesting the detail again.
 * Codes 88, 89 and 54 show their String payload as a toast.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.activity.address.model.AddressList;
import com.mobile.xilibuy.activity.logon.ui.AutoLoginHelper;
import com.mobile.xilibuy.activity.order.model.OrderInfo;

class OrderDetailHandler extends Handler {
	final OrderDetailActivity activity;

	OrderDetailHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		switch (msg.what) {
		case 5:
			activity.hideLoading();	
			new AutoLoginHelper(activity, activity.handler).tryAutoLogin();
			break;
		case 10:
			activity.hideLoading();
			DialogActivity.saveString("TOKEN", (String) msg.obj);
			activity.requestDetail();
			break;
		case 11:
			activity.hideLoading();
			break;
		// address loaded
		case 36:
			activity.hideLoading();
			activity.addressInfo = (AddressList)msg.obj;
			activity.showAddress();
			break;
		case 37:
			activity.hideLoading();
			break;
		case 88:
			activity.hideLoading();
			activity.showToast((String)msg.obj);
			// The caller is sent RESULT_OK before the screen closes, so an activity that opened it
			// for a result sees success.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 89:
			activity.hideLoading();
			activity.showToast((String)msg.obj);
			break;
		// order detail loaded
		case 53:
			// The address request starts only after order detail arrives; showAddress runs
			// later, when the address result arrives under code 36.
			activity.orderInfo = (OrderInfo)msg.obj;
			activity.requestAddress();
			activity.showOrder();
			break;
		case 54:
			activity.showToast((String)msg.obj);
			break;
		}
	}
}
