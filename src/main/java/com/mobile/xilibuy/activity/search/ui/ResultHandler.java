/*
 * Applies search replies on the result screen: code 44 advances the page, stores the results and
 * shows them, and code 45 only ends the refresh spinner.
 */
package com.mobile.xilibuy.activity.search.ui;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.home.model.BannerInfo;

class ResultHandler extends Handler {
	final SearchResultActivity activity;

	ResultHandler(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 44:
			// Incremented before showResults runs, because showResults reads page to decide
			// whether to append.
			activity.page++;
			activity.bannerInfo = (BannerInfo) msg.obj;
			activity.refreshView.onRefreshComplete();
			activity.showResults();
			break;
		case 45:
			// 搜索失败
			activity.refreshView.onRefreshComplete();
			break;
		default:
			break;
		}
	};
}
