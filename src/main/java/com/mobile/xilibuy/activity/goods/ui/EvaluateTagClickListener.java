/*
 * Handles a tap on one variant label. If that variant is not already selected, it posts message 95
 * with the variant's goods id to the adapter's handler, which ProductDetailActivity treats as a
 * switch to that variant.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.os.Message;
import android.view.View;

import com.mobile.xilibuy.activity.goods.model.GoodsVariant;

class EvaluateTagClickListener implements View.OnClickListener {
    final EvaluateTagAdapter adapter;

    private final int position;

    EvaluateTagClickListener(EvaluateTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Tapping the variant already selected sends nothing, so the screen does not reload the
        // same product.
        if (!((GoodsVariant) adapter.labels.get(position)).isSelected()) {
            Message message = adapter.handler.obtainMessage();
            message.obj = ((GoodsVariant) adapter.labels.get(position)).getGoodsId();// 返回goodsid;
            // 切换到所选规格的商品
            message.what = 95;
            adapter.handler.sendMessage(message);

        }

    }
}
