/*
 * Applies favorites replies to MineFavoActivity. Code 65 hides loading, stores the FavoriteList
 * and rebinds the list. Code 93 toasts the text in obj and reloads, code 94 only toasts, and any
 * other code is ignored.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.home.model.FavoriteList;

/******************************************************************
 * 描    述：用户收藏产品页的消息处理类
 * 类    名：MineFavoHandler
 * 
 ******************************************************************/
class MineFavoHandler extends Handler{
	final MineFavoActivity activity;
	
	MineFavoHandler(MineFavoActivity activity){
	  this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 65:
			activity.hideLoading();
			// Stored before bindAdapter, which reads favoriteList.
			activity.favoriteList = (FavoriteList)msg.obj;
			activity.bindAdapter();
			break;
		case 93:
			activity.showToast((String)msg.obj);
			activity.loadFavorites();
			break;
		case 94:
			activity.showToast((String)msg.obj);
			break;
		}
	}

}
