/*
 * Applies results posted for RegisterActivity: what 12, 13 and 15 toast the String in obj, with 15
 * also clearing the saved "staTime_send" value, and 14 stores the received code and shows it in
 * the code input.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive once the activity is finishing are dropped, so no toast or view
        // update targets a closing screen.
        if (!this.activity.isFinishing()) {
            switch (msg.what) {
                case 12:
                    Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    return;
                case 13:
                    Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    return;
                case 14:
                    this.activity.identifyingCode = (String) msg.obj;
                    this.activity.views.codeInput.setText(this.activity.identifyingCode);
                    return;
                case 15:
                    RegisterActivity.saveLong("staTime_send", 0L);
                    Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }
}
