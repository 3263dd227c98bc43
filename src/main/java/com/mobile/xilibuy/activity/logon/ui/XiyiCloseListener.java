/*
 * Click listener that finishes the RegisterXiyiActivity given at construction, whatever view was
 * clicked.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.view.View;

class XiyiCloseListener implements View.OnClickListener {
    final RegisterXiyiActivity activity;

    XiyiCloseListener(RegisterXiyiActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
