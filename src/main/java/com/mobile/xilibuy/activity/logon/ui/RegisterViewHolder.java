/*
 * Groups the register screen's view references for one RegisterActivity; only the activity link is
 * set here, so the view fields stay null until other code assigns them.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class RegisterViewHolder {
    ImageView backButton;
    TextView nameView;
    TextView realNameView;
    TextView addressView;
    TextView phoneView;
    TextView termsView;
    TextView confirmPwdView;
    TextView pwdView;
    ImageView registerButton;
    TextView sendCodeButton;
    EditText codeInput;
    final RegisterActivity activity;

    RegisterViewHolder(RegisterActivity context) {
        this.activity = context;
    }
}
