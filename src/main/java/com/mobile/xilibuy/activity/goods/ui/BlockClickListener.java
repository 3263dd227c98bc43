/*
 * Forwards a click on a BlockView child to that view's item listener, passing the index stored in
 * the child's tag; does nothing while no listener is set.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.view.View;

class BlockClickListener implements View.OnClickListener {
    final BlockView blockView;

    BlockClickListener(BlockView blockView) {
        this.blockView = blockView;
    }

    @Override
    public void onClick(View view) {
        if (blockView.listener != null) {
            blockView.listener.onItemClick(view, (Integer) view.getTag());
        }
    }

}
