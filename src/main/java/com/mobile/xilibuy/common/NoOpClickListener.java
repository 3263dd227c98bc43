/*
 * Click listener that ignores clicks, for buttons that need no action.
 */
package com.mobile.xilibuy.common;

import android.view.View;

/**
 * 什么都不做的点击监听器
 */
class NoOpClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v) {
        // Do nothing here!
    }
}
