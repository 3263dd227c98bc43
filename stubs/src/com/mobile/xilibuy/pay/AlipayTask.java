/*
 * pay shows a toast with the order fields and returns the shared static flag, false until
 * setAnswerPaid.
 */
package com.mobile.xilibuy.pay;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the third-party mobile payment service, which can't be had: it takes the order as
 * the real service would and answers unpaid, telling the user so; it marks nothing paid. Only a
 * test may make it answer paid, through setAnswerPaid.
 */
public class AlipayTask {
    private static boolean answerPaid = false;

    private final Activity activity;
    private final String orderNo;
    private final String subject;
    private final String price;

    public AlipayTask(Activity activity, String orderNo, String subject, String price) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.subject = subject;
        this.price = price;
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * @return whether the payment completed
     */
    public boolean pay() {
        Toast.makeText(activity, (answerPaid ? "支付成功: " : "支付未完成: ") + orderNo + " " + subject + " ¥" + price,
                Toast.LENGTH_SHORT).show();
        return answerPaid;
    }
}
