/*
 * Turns UserInfoTask replies into actions on MineFragment. Each handled code first hides loading.
 * Codes 5 and 11 open login, 10 loads user info again, 55 stores the UserInfo and refreshes the
 * views, and 56 does nothing more. Unlisted codes are ignored and leave the loading indicator as
 * it is.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.activity.mine.model.UserInfo;

/******************************************************************
 * 描    述：用户个人页面消息处理类
 * 类    名：MineFragmentHandler
 * 
 ******************************************************************/
class MineFragmentHandler extends Handler{
	final MineFragment fragment;
	
	MineFragmentHandler(MineFragment fragment){
	  this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A reply that arrives after the fragment has left its activity has no screen to update.
		if (this.fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 5:
		case 11:
			((DialogActivity)this.fragment.getActivity()).hideLoading();
	    this.fragment.openLogin();
	    break;
		case 10:
			((DialogActivity)this.fragment.getActivity()).hideLoading();
	    this.fragment.loadUserInfo();
	    break;
		case 55:
			((DialogActivity)this.fragment.getActivity()).hideLoading();
			// userInfo is assigned before updateUserViews, which reads it.
			this.fragment.userInfo = (UserInfo)msg.obj;
			this.fragment.updateUserViews();
	    break;
		case 56:
			((DialogActivity)this.fragment.getActivity()).hideLoading();
			break;
		}
	}

}
