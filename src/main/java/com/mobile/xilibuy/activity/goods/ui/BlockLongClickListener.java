/*
 * Forwards a long press on a BlockView child to that view's long-click callback, with the index
 * taken from the child's tag.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.view.View;

class BlockLongClickListener implements View.OnLongClickListener {
    final BlockView blockView;

    BlockLongClickListener(BlockView blockView) {
        this.blockView = blockView;
    }

    @Override
    public boolean onLongClick(final View view) {
        if (blockView.callback != null) {
            blockView.callback.onItemLongClick(view, (Integer) view.getTag());
        }

        // Returning true marks the long press as handled, even with no callback, so Android does
        // not also fire the child's click listener.
        return true;
    }

}
