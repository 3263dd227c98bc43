/*
 * Applies settings replies only while the activity is not finishing, and each case first hides the
 * loading indicator. Code 80 stores the VersionInfo and offers an update only when both the app
 * URL and the remark are non-empty; otherwise it reports the app as current. Code 90 clears the
 * login, and codes 81 and 91 toast the message text.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.xilibuy.activity.update.VersionInfo;

class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!activity.isFinishing()){
			switch (msg.what) {
			case 80:
				activity.hideLoading();
				activity.updateInfo = (VersionInfo) msg.obj;
				if (activity.updateInfo != null && !TextUtils.isEmpty(activity.updateInfo.getAppUrl()) && !TextUtils.isEmpty(activity.updateInfo.getRemark())) {
					activity.showUpdateDialog();
				} else {
					activity.showToast("已是最新版本");
				}
				break;
			case 81:
				activity.hideLoading();
				activity.showToast((String) msg.obj);
				break;
			case 90:
				activity.hideLoading();
				activity.clearLogin();
				break;
			case 91:
				activity.hideLoading();
				activity.showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	}
}
