/*
 * Delivers message-list replies to MsgActivity. Code 73 hides loading, stores the MessageList and
 * rebinds the adapter. Code 74 only hides loading, and other codes are ignored.
 */
package com.mobile.xilibuy.activity.mine.ui;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.mine.model.MessageList;

/******************************************************************
 * 描    述：消息页面的消息处理类
 * 类    名：MsgActivityHandler
 * 
 ******************************************************************/
class MsgActivityHandler extends Handler{
	final MsgActivity activity;
	
	MsgActivityHandler(MsgActivity activity){
	  this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 73:
			activity.hideLoading();
			// Assigned before bindAdapter, which reads messageList.
			activity.messageList = (MessageList)msg.obj;
			activity.bindAdapter();
			break;
		case 74:
			activity.hideLoading();
			break;
		}
	}

}
