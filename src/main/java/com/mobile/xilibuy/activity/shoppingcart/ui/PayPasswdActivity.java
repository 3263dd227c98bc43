/*
 * Asks for a pay password and returns it to the caller in the "passwd" extra with RESULT_OK. An
 * empty entry is refused with a toast, and the screen stays open.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;

/**
 * 支付密码
 */
public class PayPasswdActivity extends DialogActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private Button cancelButton, confirmButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_pay_confirm:
            // The password is returned exactly as typed, without trimming, so an entry of only
            // spaces passes the emptiness check.
            String passwd = passwordEdit.getText().toString();
            if (!TextUtils.isEmpty(passwd)) {
                Intent intent = new Intent();
                intent.putExtra("passwd", passwd);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("密码不能为空");
            }

            break;
        case R.id.btn_pay_cancel:
            // Finishing without setResult yields RESULT_CANCELED, which CartActivity treats as
            // dropping the balance pay choice.
            finish();
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_in_yu_e);

        passwordEdit = (EditText) findViewById(R.id.view_pay_pwd);
        cancelButton = (Button) findViewById(R.id.btn_pay_cancel);
        confirmButton = (Button) findViewById(R.id.btn_pay_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

}
