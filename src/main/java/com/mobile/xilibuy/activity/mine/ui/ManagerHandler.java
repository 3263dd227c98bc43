package com.mobile.xilibuy.activity.mine.ui;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.mine.model.UserInfo;

/******************************************************************
 * 描    述：用户基本信息管理页的消息处理类
 * 类    名：ManagerHandler
 * 
 ******************************************************************/
class ManagerHandler extends Handler{
	final ManagerActivity activity;
	
	ManagerHandler(ManagerActivity activity){
	  this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, including ones that match no case below.
		activity.hideLoading();
		
		switch (msg.what) {
		case 55:
			activity.hideLoading();
		  activity.userInfo = null;
		  activity.userInfo = (UserInfo)msg.obj;
		  // Only the first comma-separated head path is loaded into the header view.
		  String[] images = activity.userInfo.getHeadPath().split(",");
			
	    activity.imageLoader.displayImage("http://203.0.113.10:8088"+images[0], activity.headerView);
		  activity.nameView.setText(activity.userInfo.getRealName());
			break;
		case 56:
			activity.hideLoading();
			break;
		// 71 and 72 both toast the text in obj; only 71 then calls loadUserInfo.
		case 71:
			activity.showToast(((String)msg.obj));
			activity.loadUserInfo();
			break;
		case 72:
			activity.showToast(((String)msg.obj));
			break;
		case 10001:
			// headerPath is stored before updateHeaderPath and is what ManagerUpdateThread later sends.
			activity.headerPath = (String)msg.obj;
			activity.updateHeaderPath();
			break;
		}
	}

}
