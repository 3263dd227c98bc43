package com.mobile.xilibuy.activity.logon.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class RegisterViewHolder {
    ImageView avatarView;
    TextView titleView;
    TextView phoneLabel;
    TextView codeLabel;
    TextView passwordLabel;
    TextView submitView;
    TextView loginLink;
    TextView agreementLink;
    ImageView clearIconView;
    TextView sendCodeButton;
    EditText codeInput;
    final RegisterActivity activity;

    RegisterViewHolder(RegisterActivity context) {
        this.activity = context;
    }
}
