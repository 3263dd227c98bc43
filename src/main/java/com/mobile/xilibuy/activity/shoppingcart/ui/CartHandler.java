/*
 * Turns replies from the order, login and item helpers into actions on the owning CartActivity,
 * reading and writing its package-visible fields directly. Every message first hides the loading
 * indicator and is then dispatched by its what code.
 */
package com.mobile.xilibuy.activity.shoppingcart.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.log.Logger;

class CartHandler extends Handler {
    final CartActivity activity;

    CartHandler(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
        case 5:// 重新登录
            activity.login();
            break;
        case 67:// 下单成功
            // The order number in obj must be stored before payWithAlipay reads it. The pay type
            // then chooses Alipay, the success screen for "8", or the order list.
            activity.orderNo = (String) msg.obj;
            if ("1".equals(activity.payType)) {// 支付宝支付
                activity.payWithAlipay();
            } else if ("8".equals(activity.payType)) {// 网上转账
                Intent intent = new Intent();
                intent.setClass(activity, SubmitOrderSuccesss.class);
                activity.startActivity(intent);
            } else {
                activity.openOrders();// 打开我的订单
            }
            break;
        case 68:// 提示错误信息
            String message = (String) msg.obj;
            activity.showToast(message);
            break;
        case 92:// 登录成功
            Logger.debug("===", "===ticket received");
            // Saves the token plus the name and password held on the activity, then resubmits the
            // order. This continues the balance-pay flow started in onActivityResult.
            CartActivity.saveString("TOKEN", (String) msg.obj);
            CartActivity.saveString("NAME", activity.userName);
            CartActivity.saveString("PWD", activity.password);
            Logger.debug("===", "===ticket stored");
            activity.submitOrder();
            break;
        case 10:// 保存登录凭证
            Logger.debug("===", "===ticket received");
            DialogActivity.saveString("TOKEN", (String) msg.obj);
            Logger.debug("===", "===ticket stored");
            break;
        case 11: {// 提示信息
            String message1 = (String) msg.obj;
            Toast.makeText(activity, message1, Toast.LENGTH_SHORT).show();
            break;
        }
        }
    }
}
