/*
 * Recovers a password in three requests. sendVerifyCode asks ForgetPwdStepOneHandler to send a
 * code to the phone. checkInputAndVerify checks the form and has ForgetPwdStepTwoHandler verify
 * the code. When FindPwdHandler gets message 82, it calls resetPassword to submit the new
 * password. All replies go to requestHandler. A 60-second resend lock lives in countdownSeconds
 * and is driven by FindPwdCountdownTask. Its start time is saved under "staTime_send_verify", so
 * reopening the screen resumes the countdown.
 */
package com.mobile.xilibuy.activity.logon.ui;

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
import com.mobile.xilibuy.activity.logon.handlers.ForgetPwdStepOneHandler;
import com.mobile.xilibuy.activity.logon.handlers.ForgetPwdStepTwoHandler;
import com.mobile.xilibuy.activity.logon.handlers.ResetPasswordHandler;

/**
 * @类描述： 登录时忘记密码
 */
public class FindMyPasswordActivity extends DialogActivity implements View.OnClickListener {
	private ImageView btnBack;
	private EditText editPhoneNumber, editReceivedNumber, editLoginPwd, editLoginPwdConfirm;
	/**
	 * This field is package-private, like countdownSeconds, countdownHandler and verifyToken, so
	 * FindPwdCountdownTask and FindPwdHandler can change it directly.
	 */
	TextView sendVerifyCodeView;
	private TextView findNext;
	String verifyToken;

	/**
	 * It holds 60 while idle and counts down towards 0 while resending is locked. The countdown
	 * task sets it back to 60 once it has reached 0.
	 */
	int countdownSeconds = 60;
	Handler countdownHandler = new Handler();

	Runnable countdownTask = new FindPwdCountdownTask(this);

	private Handler requestHandler = new FindPwdHandler(this);

	/**
	 * 发送验证码并开始倒计时
	 */
	private void sendVerifyCode() {
			if (TextUtils.isEmpty(editPhoneNumber.getText().toString())) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
		// Only 0 or 60 allow a new code to be sent, so taps during a running countdown do nothing.
		// Comparing the strings gives the same result as comparing the int.
		if (Integer.toString(countdownSeconds).equals("0") || Integer.toString(countdownSeconds).equals("60")) {
			countdownSeconds = 60;
			requestHandler.removeCallbacks(countdownTask);
			requestHandler.postDelayed(countdownTask, 1000);
			// The send time is saved before the request, so onCreate can work out how much of the
			// 60 seconds is left.
			saveLong("staTime_send_verify",System.currentTimeMillis());
			ForgetPwdStepOneHandler mForgetPwdStepOneHandler = new ForgetPwdStepOneHandler(requestHandler);
			mForgetPwdStepOneHandler.requestForgetPwdStepOne(editPhoneNumber.getText().toString());
		}
	}

	/**
	 * 校验输入后验证验证码
	 */
	private void checkInputAndVerify() {
		String phoneNumber = editPhoneNumber.getText().toString();
		String receivedNumber = editReceivedNumber.getText().toString();
		String loginPwd = editLoginPwd.getText().toString();
		String loginPwdConfirm = editLoginPwdConfirm.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)){
			showToast("请输入手机号");
		}else if (TextUtils.isEmpty(receivedNumber)){
			showToast("请输入验证码");
		}else if (TextUtils.isEmpty(loginPwd)){
			showToast("请输入密码");
		}else if (TextUtils.isEmpty(loginPwdConfirm)){
			showToast("请确认密码");
		}else if(!loginPwd.equals(loginPwdConfirm)){
			showToast("两次密码输入不一致");
		}else {
			verifyCode();
		}

	}
	
	//重置密码
	final void resetPassword(){
		String phoneNumber = editPhoneNumber.getText().toString();
		String receivedNumber = editReceivedNumber.getText().toString();
		String loginPwd = editLoginPwd.getText().toString();
		showLoading();
		ResetPasswordHandler mResetPasswordHandler = new ResetPasswordHandler(requestHandler);
		mResetPasswordHandler.resetPassword(phoneNumber, receivedNumber, loginPwd);
	}

	private void verifyCode() {
		showLoading();
		String receivedNumber = editReceivedNumber.getText().toString();
		String phoneNumber = editPhoneNumber.getText().toString();
		ForgetPwdStepTwoHandler mForgetPwdStepTwoHandler = new ForgetPwdStepTwoHandler(requestHandler);
		mForgetPwdStepTwoHandler.verifyIdentifyingCode(phoneNumber, receivedNumber);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		  case R.id.find_view_send_verifycode:
			  	sendVerifyCode();
				break;
		  case R.id.find_view_next:
			    checkInputAndVerify();
				break;
			default:
				this.finish();
				break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_my_pwd);
		btnBack = (ImageView) findViewById(R.id.find_btn_back);
		editPhoneNumber = (EditText) findViewById(R.id.find_view_phone);
		editReceivedNumber = (EditText) findViewById(R.id.find_view_receved_num);
		sendVerifyCodeView = (TextView) findViewById(R.id.find_view_send_verifycode);
		findNext = (TextView) findViewById(R.id.find_view_next);
		editLoginPwd = (EditText) findViewById(R.id.find_view_pwd);
		editLoginPwdConfirm = (EditText) findViewById(R.id.find_view_pwd_confirm);
		sendVerifyCodeView.setOnClickListener(this);
		findNext.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// Example: a code sent 25 seconds ago gives inter = 60 - 25 = 35, so the button shows
		// "35秒" and the countdown resumes. A stored 0, a send 60 or more seconds ago, or one less
		// than a second old gives inter outside 1 to 59, which selects the idle state.
		long lastTime = getLongPref("staTime_send_verify");
		int inter = 0;
		if(lastTime != 0)
			inter = (int)(60 - ((System.currentTimeMillis() - lastTime) / 1000));
		
		if (inter > 0 && inter < 60) {
			countdownSeconds = inter;
			requestHandler.postDelayed(countdownTask, 1000);
			sendVerifyCodeView.setBackgroundResource(R.drawable.bg_get_send_num_gray);
			sendVerifyCodeView.setText(Integer.toString(countdownSeconds) + "秒");
		} else {
			countdownSeconds = 60;
			sendVerifyCodeView.setText("获取验证码");
			sendVerifyCodeView.setBackgroundResource(R.drawable.bg_get_send_num);
		}
	}

}
