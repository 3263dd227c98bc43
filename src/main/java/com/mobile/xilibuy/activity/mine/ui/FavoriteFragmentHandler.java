/*
 * Routes replies from the favorites tasks back into FavoriteFragment. Codes 5 and 11 hide loading
 * and open LoginActivity. Code 65 stores the FavoriteList and rebinds the list. Code 93 toasts the
 * text in obj and reloads the favorites, and code 94 only toasts. Other codes are ignored.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.logon.ui.LoginActivity;

/******************************************************************
 * 描    述：收藏页面消息处理器
 * 类    名：FavoriteFragmentHandler
 * 
 ******************************************************************/
class FavoriteFragmentHandler extends Handler{

	final FavoriteFragment fragment;
	
	FavoriteFragmentHandler(FavoriteFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A reply that arrives after the fragment has left its activity has no screen to update.
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
			case 5: {
				((DialogActivity)fragment.getActivity()).hideLoading();
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), LoginActivity.class);
				fragment.getActivity().startActivity(intent);
				break;
			}
			case 11: {
				((DialogActivity)fragment.getActivity()).hideLoading();
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), LoginActivity.class);
				fragment.getActivity().startActivity(intent);
				break;
			}
			case 65:
				((DialogActivity)fragment.getActivity()).hideLoading();
				// favoriteList is set before bindAdapter, which reads it.
				fragment.favoriteList = (FavoriteList)msg.obj;
				fragment.bindAdapter();
				break;
			case 93:
				((DialogActivity)fragment.getActivity()).showToast(((String)msg.obj));
				// loadFavorites shows the loading indicator again, and it stays up until the next
				// 65, 5 or 11 reply.
				fragment.loadFavorites();
				break;
			case 94:
				((DialogActivity)fragment.getActivity()).showToast(((String)msg.obj));
				break;
		}
	}

}
