/*
 * Callback for a long press on one BlockView item, given its index.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.view.View;

public interface BlockItemLongClickListener {

    public abstract void onItemLongClick(View view, int index);
}
