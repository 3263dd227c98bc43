/*
 * Shown after an order placed with online transfer. It lets the user go to the home screen or the
 * order list, and both the back button and the hardware back key lead home.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.order.ui.MineOrderActivity;

public class SubmitOrderSuccesss extends DialogActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView goHomeText, goOrderText;

    private void goHome() {
        Intent intent = new Intent();
        // CLEAR_TOP reuses an existing HomeActivity on the back stack and removes the screens
        // above it; the intent also passes currentTab 0.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(SubmitOrderSuccesss.this, HomeActivity.class);
        intent.putExtra("currentTab", 0);
        startActivity(intent);
        finish();
    }

    private void openOrders() {
        Intent intent = new Intent();
        // Uses the same clearing behaviour, but opens the order list instead.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(SubmitOrderSuccesss.this, MineOrderActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.success_btn_back:
        case R.id.success_btn_go_home:
            goHome();
            break;
        case R.id.success_btn_go_order:
            openOrders();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order_success);

        backImage = (ImageView) findViewById(R.id.success_btn_back);
        goHomeText = (TextView) findViewById(R.id.success_btn_go_home);
        goOrderText = (TextView) findViewById(R.id.success_btn_go_order);

        backImage.setOnClickListener(this);
        goHomeText.setOnClickListener(this);
        goOrderText.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent home rather than returning to the confirmation screen. Other
        // keys return false without calling the superclass handler, so they are reported as
        // unhandled.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goHome();
            finish();
            return true;
        }
        return false;
    }

}
