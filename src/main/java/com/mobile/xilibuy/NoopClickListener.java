/*
 * Click listener whose handler is empty, so clicking the view it is set on has no effect.
 */
package com.mobile.xilibuy;

import android.view.View;

class NoopClickListener
implements View.OnClickListener {
    final DialogActivity activity;

    NoopClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
