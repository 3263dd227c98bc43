/*
 * Passes messages with code 48 to HistoryActivity.removeItem, treating msg.obj as the product id
 * String. Other codes are ignored.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Handler;
import android.os.Message;

class HistoryHandler extends Handler {
	final HistoryActivity activity;

	HistoryHandler(HistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 48:
			String productId = (String) msg.obj;
			activity.removeItem(productId);
			break;
		}
	}

}
