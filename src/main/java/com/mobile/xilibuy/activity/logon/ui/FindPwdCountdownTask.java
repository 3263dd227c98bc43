/*
 * Ticks the resend countdown once a second: each run lowers countdownSeconds, shows the value on
 * the button and reposts itself. After the run that shows "0秒", the next run restores the idle
 * button, sets the count to 60 and clears the saved send time, so onCreate will not resume a
 * countdown.
 */
package com.mobile.xilibuy.activity.logon.ui;

import com.mobile.xilibuy.R;

class FindPwdCountdownTask implements Runnable {
	final FindMyPasswordActivity activity;

	FindPwdCountdownTask(FindMyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdownSeconds == 0) {
			activity.countdownSeconds = 60;
			activity.sendVerifyCodeView.setText("获取验证码");
			activity.sendVerifyCodeView.setBackgroundResource(R.drawable.bg_get_send_num);
			FindMyPasswordActivity.saveLong("staTime_send_verify", 0L);
			return;
		}
		activity.countdownSeconds--;

		activity.sendVerifyCodeView.setBackgroundResource(R.drawable.bg_get_send_num_gray);
		activity.sendVerifyCodeView.setText(Integer.toString(activity.countdownSeconds) + "秒");
		activity.countdownHandler.postDelayed(this, 1000);
	}
}
