/*
 * One-second countdown tick for RegisterActivity's send-code button; it shares the activity's
 * countdownSeconds counter and reschedules itself through the activity's countdownHandler.
 */
package com.mobile.xilibuy.activity.logon.ui;

import com.mobile.xilibuy.R;

class CountdownTask implements Runnable {
    final RegisterActivity activity;

    CountdownTask(RegisterActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        // At zero the counter goes back to 60, the button is restored, the saved "staTime_send"
        // value is cleared and nothing is reposted, so the loop stops until started again.
        if (this.activity.countdownSeconds == 0) {
            this.activity.countdownSeconds = 60;
            this.activity.views.sendCodeButton.setText("获取验证码");
            this.activity.views.sendCodeButton.setBackgroundResource(R.drawable.bg_get_send_num);
            RegisterActivity.saveLong("staTime_send", 0L);
            return;
        }
        this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
        this.activity.views.sendCodeButton.setBackgroundResource(R.drawable.bg_get_send_num_gray);
        this.activity.views.sendCodeButton.setText(Integer.toString(this.activity.countdownSeconds) + "秒");
        this.activity.countdownHandler.postDelayed(this, 1000);
    }
}
