/*
 * Registers a new account. The send button asks IdentifyingCodeHandler to send a code to the
 * entered phone and starts a 60-second resend lock. The lock lives in countdownSeconds, is driven
 * by CountdownTask, and has its start time saved under "staTime_send" so a reopened screen resumes
 * it. The register button checks the form and sends it with RegisterRequestHandler. Replies to
 * both requests go to RegisterHandler through requestHandler. The terms text shows a reminder and
 * opens RegisterXiyiActivity.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.logon.handlers.IdentifyingCodeHandler;
import com.mobile.xilibuy.activity.logon.handlers.RegisterRequestHandler;
import com.mobile.xilibuy.log.Logger;

/**
 * @类描述： 注册
 */
public class RegisterActivity extends DialogActivity implements View.OnClickListener {
	/**
	 * This field is package-private, like the countdown fields and identifyingCode, so the helper
	 * classes in this package can reach it directly.
	 */
	RegisterViewHolder views;
	String identifyingCode;
	/**
	 * It holds 60 while idle and counts towards 0 while resending is locked.
	 */
	int countdownSeconds = 60;
	Handler countdownHandler = new Handler();
	Runnable countdownTask = new CountdownTask(this);
	
	private Handler requestHandler = new RegisterHandler(this);

	/**
	 * 发送验证码并开始倒计时
	 */
	 private void sendVerifyCode() {
		if (TextUtils.isEmpty(views.phoneView.getText().toString())) {
			Toast.makeText(this, "请输入手机号",Toast.LENGTH_SHORT).show();
			return;
		}
 
		// A code is sent only when the countdown is idle at 0 or 60, so repeated taps during the
		// lock do nothing. The string comparison gives the same result as an int comparison.
		if (Integer.toString(countdownSeconds).equals("0") || Integer.toString(countdownSeconds).equals("60")) {
			countdownSeconds = 60;
			requestHandler.removeCallbacks(countdownTask);
			requestHandler.postDelayed(countdownTask, 1000);
			// Saving the send time lets onCreate work out the remaining seconds after the screen
			// is reopened.
			saveLong("staTime_send",System.currentTimeMillis());
			IdentifyingCodeHandler mIdentifyingCodeHandler = new IdentifyingCodeHandler(requestHandler);
			mIdentifyingCodeHandler.requestIdentifyingCode(views.phoneView.getText().toString());
		}
	}

	/**
	 * 校验输入并提交注册
	 */
	private void register() {
		String name = views.nameView.getText().toString();
		String realName = views.realNameView.getText().toString();
		String phone = views.phoneView.getText().toString();
		String address = views.addressView.getText().toString();
		String pwd = views.pwdView.getText().toString();
		String confirmPwd = views.confirmPwdView.getText().toString();
		Logger.debug("======", "name====" + name);
		Logger.debug("======", "realName====" + realName);
		Logger.debug("======", "phone====" + phone);
		Logger.debug("======", "address====" + address);
		// Each check returns right after its toast, so only the first problem is reported and
		// nothing is sent.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入用户名",Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(this, "请输入真实姓名",Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入联系电话",Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(address)) {
			Toast.makeText(this, "请输入地址",Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "请输入密码",Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(confirmPwd)) {
			Toast.makeText(this, "请输入确认密码",Toast.LENGTH_SHORT).show();
			return;
		}
		if (!pwd.equals(confirmPwd)) {
			Toast.makeText(this, "密码两次输入不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		// onUrls receives the values by position: name, real name, phone, address, password, then
		// identifyingCode. Changing this order changes which value goes into each slot.
		String[] params = new String[] { name, realName, phone, address,pwd,identifyingCode};
		RegisterRequestHandler mRegisterHandler = new RegisterRequestHandler(requestHandler);
		mRegisterHandler.onUrls(params);
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored, because there is no default branch.
		switch (v.getId()) {
		case R.id.regiter_btn_confirm:
			sendVerifyCode();
			break;
		case R.id.register_btn_register:
			register();
			break;
		case R.id.register_btn_back:
			this.finish();
			break;
		case R.id.register_view_apply_comments:
			 // Tapping the terms text both shows the reminder that agreement is required and opens
			 // the agreement screen.
			 Toast.makeText(this, "同意服务条款才能完成注册！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, RegisterXiyiActivity.class);
			startActivity(intent);
			break;
		}

	}

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		views = new RegisterViewHolder(this);
		views.confirmPwdView = (TextView) findViewById(R.id.register_view_confirm_pwd);
		views.pwdView = (TextView) findViewById(R.id.register_view_pwd);
		views.realNameView = (TextView) findViewById(R.id.register_view_realname);
		views.addressView = (TextView) findViewById(R.id.register_view_address);
		views.nameView = (TextView) findViewById(R.id.register_view_register_name);
		views.phoneView = (TextView) findViewById(R.id.register_view_register_phone);
		views.termsView = (TextView) findViewById(R.id.register_view_apply_comments);
		views.registerButton = (ImageView) findViewById(R.id.register_btn_register);
		views.backButton = (ImageView) findViewById(R.id.register_btn_back);
		views.sendCodeButton = (TextView) findViewById(R.id.regiter_btn_confirm);
		views.codeInput = (EditText) findViewById(R.id.regiter_view_receved_num);

		views.sendCodeButton.setOnClickListener(this);
		views.backButton.setOnClickListener(this);
		views.registerButton.setOnClickListener(this);
		views.termsView.setOnClickListener(this);

		long lastTime = getLongPref("staTime_send");
		int inter = 0;
		if(lastTime != 0)
			inter = (int)(60 - ((System.currentTimeMillis() - lastTime) / 1000));
		
		if (inter > 0 && inter < 60) {
			countdownSeconds = inter;
			requestHandler.postDelayed(countdownTask, 1000);
			views.sendCodeButton.setBackgroundResource(R.drawable.bg_get_send_num_gray);
			views.sendCodeButton.setText(Integer.toString(countdownSeconds) + "秒");
		} else {
			countdownSeconds = 60;
			views.sendCodeButton.setText("获取验证码");
			views.sendCodeButton.setBackgroundResource(R.drawable.bg_get_send_num);
		}
	}
}
