/*
 * Routes messages for the return-order screen to its activity, hiding loading first. Code 84 shows
 * a toast and closes the screen, and 85 only shows a toast.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.os.Handler;
import android.os.Message;

class ReturnOrderHandler extends Handler {
	final ReturnOrderActivity activity;

	ReturnOrderHandler(ReturnOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		switch (msg.what) {
		case 84:
			activity.showToast((String)msg.obj);
			activity.finish();
			break;
		case 85:
			activity.showToast((String)msg.obj);
			break;
		case 10000:
			activity.showToast("图片上传失败");
			break;
		case 10001:
			// Each successful upload appends its name to pictureNames, comma-separated.
			if (activity.pictureNames.length() > 0) {
				activity.pictureNames.append(",");
			}
			// Uploads of a and then b leave "a,b" in the builder; the length check keeps a comma
			// from leading.
			activity.pictureNames.append((String)msg.obj);
			activity.showToast("图片上传成功");
			break;
		}
	}
}
