/*
 * Takes the old password and the new one typed twice, checks them on the device, and sends the
 * change through ChangePasswordHandler. The reply reaches ChangePwdHandler through mHandler, which
 * shows the message and, for one reply code, closes this screen.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.logon.handlers.ChangePasswordHandler;

public class ChangePwdActivity extends DialogActivity implements View.OnClickListener{
	private ImageView btnBack;
	private EditText editOldPwd,editPwd,editPwdConfirm; 
	private TextView changeSubmit; 
	/**
	 * It is created during field initialisation, so it is bound to the thread that constructs the
	 * activity and gets the request's replies on that thread.
	 */
	private Handler mHandler = new ChangePwdHandler(this);

	 /**
     * 校验输入并提交修改密码请求
     */
	private void changePassword() {
		String oldPwd = editOldPwd.getText().toString();
		String newPwd = editPwd.getText().toString();
		String confirmPwd = editPwdConfirm.getText().toString();
		// The checks run in order and return at the first failure, so only one toast appears. A
		// new password equal to the old one is not rejected here.
		if (TextUtils.isEmpty(oldPwd)){
			showToast("请输入原密码");
			return;
		}
		if (TextUtils.isEmpty(newPwd)){
			showToast("请输入新密码");
			return;
		}
		if (TextUtils.isEmpty(confirmPwd)){
			showToast("请确认新密码");
			return;
		}
		if(!newPwd.equals(confirmPwd)){
			showToast("新密码与确认密码不一致");
			return;
		}
		ChangePasswordHandler mChangePasswordHandler = new ChangePasswordHandler(mHandler);
		mChangePasswordHandler.changePassword(oldPwd, newPwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		  case R.id.change_view_submit:
			  	changePassword();
				break;
			default:
				// Any other clicked view closes the screen; the only other view with this listener
				// is the back arrow.
				this.finish();
				break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		btnBack = (ImageView) findViewById(R.id.change_btn_back);
		editOldPwd = (EditText) findViewById(R.id.change_view_old_pwd);
		editPwd = (EditText) findViewById(R.id.change_view_pwd);
		editPwdConfirm = (EditText) findViewById(R.id.change_view_pwd_confirm);
		changeSubmit = (TextView) findViewById(R.id.change_view_submit);
		changeSubmit.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

}
