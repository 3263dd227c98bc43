/*
 * Click listener that, on any click, calls exit on the application singleton, whatever view was
 * clicked.
 */
package com.mobile.xilibuy;

import android.view.View;

class RetryClickListener
implements View.OnClickListener {
    final DialogActivity activity;

    RetryClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        XLBuyApplication.getInstance().exit();
    }
}
