/*
 * Handles clicks in PayModeDialog. It closes the dialog and records the pay type code and label on
 * CartActivity for the chosen button. It then calls checkBalancePay, so picking balance pay opens
 * the password screen.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.view.View;

import com.mobile.xilibuy.R;

class PayTypeClickListener implements View.OnClickListener {
    final CartActivity activity;

    PayTypeClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.payDialog.isShowing()) {
            activity.payDialog.dismiss();
        }
        if (v.getId() == R.id.btn_pay_zhifubao) {// 支付宝支付
            activity.payType = "1";
            activity.payModeText.setText("支付宝支付");
        } else if (v.getId() == R.id.btn_pay_yu_e) {// 余额支付
            activity.payType = "3";
            activity.payModeText.setText("余额支付");
        } else if (v.getId() == R.id.btn_pay_off_line) {// 网上转账
            activity.payType = "8";
            activity.payModeText.setText("网上转账");
        } else {
            // Any other button leaves the current pay type unchanged.
            activity.payDialog.dismiss(); // 关闭Dialog
        }
        activity.checkBalancePay();
    }
}
