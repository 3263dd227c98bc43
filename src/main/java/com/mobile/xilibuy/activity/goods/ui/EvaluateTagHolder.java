/*
 * Holds the label view of one inflated variant row, so reused rows skip findViewById.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.widget.TextView;

class EvaluateTagHolder {
    TextView label;
}
