/*
 * Logs in with the name and password saved in the shared DialogActivity preferences, or opens the
 * login screen when either one is missing. The constructor reads "NAME" and "PWD" only once.
 * setAutoLoginState can then replace the password and the refresh flag, so it must run before
 * tryAutoLogin for its values to be used. The result reaches the caller's Handler through
 * LoginRequestHandler.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.activity.logon.handlers.LoginRequestHandler;

/**
 * @类描述： 自动登录
 */

public class AutoLoginHelper {

	private Context context;
	private Handler handler;
	private String userName;
	private String userPwd;
	private boolean isRefresh = false;

	public AutoLoginHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		userName = DialogActivity.prefs.getString("NAME", "");
		userPwd = DialogActivity.prefs.getString("PWD", "");
	}

	private void requestLogin() {
		// The cast means the context given to the constructor must be a DialogActivity, or this
		// line throws ClassCastException.
		DialogActivity activity = (DialogActivity) context;
		activity.showLoading();
		DialogActivity.saveString("TOKEN", "");
		LoginRequestHandler mLoginHandler = new LoginRequestHandler(handler);
		mLoginHandler.setRefreshMode(isRefresh);
		mLoginHandler.login(userName, userPwd);
	}

	private void openLoginPage() {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public void tryAutoLogin() {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
			openLoginPage();
		} else {
			requestLogin();
		}
	}

	public void setAutoLoginState(boolean isRefresh,String userPwd) {
		this.isRefresh = isRefresh;
		this.userPwd = userPwd;
	}

}
