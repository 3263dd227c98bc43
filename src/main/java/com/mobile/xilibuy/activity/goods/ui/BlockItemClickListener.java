/*
 * Callback for a click on one BlockView item, given its index.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.view.View;

public interface BlockItemClickListener {

    public abstract void onItemClick(View view, int index);
}
