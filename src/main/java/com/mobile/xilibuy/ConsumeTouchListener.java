/*
 * Consumes every touch event by returning true, so the view it is attached to stops touches from
 * passing to views behind it.
 */
package com.mobile.xilibuy;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener
implements View.OnTouchListener {
    final DialogActivity activity;

    ConsumeTouchListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
