/*
 * Settings screen: a single onClick dispatches by view id to open the about, feedback or help
 * screens, check for a new version, or log out. Version checks and logout run as requests that
 * report to a shared SettingHandler, which shows the update dialog or clears the stored login. The
 * logout button is visible only while a non-empty "TOKEN" is stored in prefs.
 */
package com.mobile.xilibuy.activity.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.activity.logon.handlers.LogoutHandler;
import com.mobile.xilibuy.activity.update.VersionInfo;
import com.mobile.xilibuy.activity.update.VersionRequest;
import com.mobile.xilibuy.common.DialogUtils;

public class SettingActivity extends DialogActivity implements View.OnClickListener {

	// -------------- UI -----------------
	private SettingViews views;

	// ------------ LIFECYCLE ------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		//init views
		views = new SettingViews(this);
		views.aboutUsLayout = (RelativeLayout) findViewById(R.id.setting_layout_about_us);
		views.adviceLayout = (RelativeLayout) findViewById(R.id.setting_layout_advice);
		views.helpLayout = (RelativeLayout) findViewById(R.id.setting_layout_help);
		views.updateLayout = (RelativeLayout) findViewById(R.id.setting_layout_version_update);
		views.backButton = (ImageView) findViewById(R.id.setting_btn_back);
		views.logoutButton = (ImageView) findViewById(R.id.setting_btn_logon_out);

		// init listeners
		views.aboutUsLayout.setOnClickListener(this);
		views.adviceLayout.setOnClickListener(this);
		views.helpLayout.setOnClickListener(this);
		views.updateLayout.setOnClickListener(this);
		views.backButton.setOnClickListener(this);
		views.logoutButton.setOnClickListener(this);

		// Read only in onCreate, so the button shows the token state at screen creation;
		// clearLogin hides the button after a logout.
		String tk = prefs.getString("TOKEN", "");
		if (TextUtils.isEmpty(tk)) {
			views.logoutButton.setVisibility(View.GONE);
		} else {
			views.logoutButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called by SettingHandler after a logout reply. It blanks the stored token, name and password
	 * and hides the logout button, which matches the empty-token check in onCreate.
	 */
	final void clearLogin() {
		saveString("TOKEN","");
		saveString("NAME","");
		saveString("PWD","");
		views.logoutButton.setVisibility(View.GONE);
	}
	// ------------------ LISTENERS ------------

	VersionInfo updateInfo;

	/**
	 * One handler serves both the version request and the logout, so SettingHandler tells their
	 * replies apart only by message code.
	 */
	private Handler handler = new SettingHandler(this);

	private void checkVersion() {
		showLoading();
		// The installed version code is sent as a string, so 12 becomes "12".
		String versionCode = String.valueOf(XLBuyApplication.getInstance().getVersionCode());
		new VersionRequest(this.handler).requestVersion(versionCode);
	}

	final void showUpdateDialog() {
		// The dialog is built with UpdateClickListener and NoopClickListener. The update listener
		// reads updateInfo, which SettingHandler sets before it calls this method.
		DialogUtils.showConfirmDialogWithButtons(this, DialogUtils.createDialogWithListeners(this, new UpdateClickListener(this), new NoopClickListener(this)), null, "是否升级到最新版本", "立即更新", "下次再说吧");
	}

	private void logout() {
		showLoading();
		// This local name shadows the handler field, so this.handler still refers to the
		// SettingHandler.
		LogoutHandler handler = new LogoutHandler(this.handler);
		handler.logout();
	}

	private void openHelp() {
		Intent intent = new Intent();
		intent.setClass(this, HelpActivity.class);
		this.startActivity(intent);
	}

	private void openAdvice() {
		Intent intent = new Intent();
		intent.setClass(this, AdviceActivity.class);
		this.startActivity(intent);
	}

	private void openAbout() {
		Intent intent = new Intent();
		intent.setClass(this, AboutUsActivity.class);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.setting_btn_back:
			finish();
			break;
		// 关于我们
		case R.id.setting_layout_about_us:
			openAbout();
			break;
		// 意见反馈
		case R.id.setting_layout_advice:
			openAdvice();
			break;
		// 检查新版本
		case R.id.setting_layout_version_update:
			checkVersion();
			break;
		// 帮助
		case R.id.setting_layout_help:
			openHelp();
			break;
		// 退出登录
		case R.id.setting_btn_logon_out:
			logout();
			break;
		default:
			break;
		}
	}
}
