/*
 * Signs the user in from the name and password fields, and links to registration and password
 * recovery. requestLogin clears the saved token, copies the fields into userName and userPwd, and
 * starts LoginRequestHandler. LoginHandler then reads those two fields and saves them with the
 * token. It also sets the ticket cookie through setTicketCookie and opens HomeActivity through
 * goHome.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.logon.handlers.LoginRequestHandler;
import com.mobile.xilibuy.net.HttpManager;
import com.mobile.xilibuy.net.WebViewUtils;

import org.apache.http.impl.cookie.BasicClientCookie2;

/**
 * @类描述： 登录
 */
public class LoginActivity extends DialogActivity implements View.OnClickListener {
	private LoginViews views;
	/**
	 * These fields are package-private so LoginHandler saves the exact values that were sent, not
	 * what the fields hold when the reply arrives.
	 */
	String userName = "";
	String userPwd = "";
	private Handler handler = new LoginHandler(this);
	
	// 保存登录票据 cookie
    final void setTicketCookie(String ticket){
		// The cookie value is the token returned by the login. The cookie is added to the login
		// cookies of the HttpManager built from the application instance, and its domain comes
		// from WebViewUtils.resolveCookieDomain.
		BasicClientCookie2 lastLoginTicket = new BasicClientCookie2("ticket", ticket);
		lastLoginTicket.setDomain(WebViewUtils.resolveCookieDomain(""));
		HttpManager mHttpManager = HttpManager.initialize(XLBuyApplication.getInstance());
		mHttpManager.addLoginCookie(lastLoginTicket);
    }

	final void goHome() {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, HomeActivity.class); // 跳转主页面
		intent.putExtra("currentTab", 0);
		intent.putExtra("denglu", true);
		startActivity(intent);
	}

	/**
	 * 请求登录
	 */
	private void requestLogin() {
		showLoading();
		// Clearing the token first means a failed login leaves no token from an earlier session in
		// the preferences.
		saveString("TOKEN", "");
		LoginRequestHandler mLoginHandler = new LoginRequestHandler(handler);
		// The field values are taken without checks, so empty input is still sent with the
		// request.
		userName = views.userNameEdit.getText().toString();
		userPwd = views.userPwdEdit.getText().toString();
		mLoginHandler.login(userName, userPwd);
	}

	private void goRegister() {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, RegisterActivity.class);
		startActivity(intent);
	}

	private void goFindPassword() {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, FindMyPasswordActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			requestLogin();
			break;
		case R.id.btn_register:
			goRegister();
			break;
		case R.id.btn_find_pwd:
			goFindPassword();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logon);
		views = new LoginViews(this);
		views.header = (HeaderImageView) findViewById(R.id.view_header);
		views.userNameEdit = (EditText) findViewById(R.id.view_user_name);
		views.userPwdEdit = (EditText) findViewById(R.id.view_user_pwd);
		views.loginButton = (ImageView) findViewById(R.id.btn_login);
		views.registerButton = (TextView) findViewById(R.id.btn_register);
		views.findPwdButton = (TextView) findViewById(R.id.btn_find_pwd);
		views.loginButton.setOnClickListener(this);
		views.registerButton.setOnClickListener(this);
		views.findPwdButton.setOnClickListener(this);
	}

}
