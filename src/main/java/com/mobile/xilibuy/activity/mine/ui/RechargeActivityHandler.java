package com.mobile.xilibuy.activity.mine.ui;

import android.os.Handler;
import android.os.Message;

/******************************************************************
 * 描    述：充值页面的消息处理类
 * 类    名：RechargeActivityHandler
 * 
 ******************************************************************/
class RechargeActivityHandler extends Handler{
	final RechargeActivity activity;
	
	RechargeActivityHandler(RechargeActivity activity){
	  this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		
		switch (msg.what) {
		case 61:
			activity.showToast((String)msg.obj);
			break;
		// accountId is stored before payWithAlipay, which passes it to the payment.
		case 62:
			activity.accountId = (String)msg.obj;
			activity.payWithAlipay();
			break;
		}
	}

}
