/*
 * Finishes an asynchronous gallery image load. It puts the bitmap into the target ImageView, or,
 * when no bitmap came back, it shows the same fallback color that the adapter uses for blank
 * paths.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.image.ImageLoadOptions;
import com.mobile.xilibuy.image.ViewLoadCallback;

class GalleryImageLoadCallback implements ViewLoadCallback {
    final GalleryImageAdapter adapter;

    GalleryImageLoadCallback(GalleryImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, View view, String url, ImageLoadOptions options) {
        if (bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            ((ImageView) view).setImageResource(R.color.pub_color_four);
        }
    }
}
