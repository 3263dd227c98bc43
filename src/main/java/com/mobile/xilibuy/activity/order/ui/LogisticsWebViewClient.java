/*
 * Ties page loads to the activity's loading dialog: showLoading when any page starts and
 * hideLoading when it finishes, so each navigation inside the WebView gets its own pair.
 */
package com.mobile.xilibuy.activity.order.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LogisticsWebViewClient extends WebViewClient {

	final LogisticsActivity activity;

	LogisticsWebViewClient(LogisticsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showLoading();
	}
}
