/*
 * Result callback bound to one ImageView and one URL. Example: a list row asked for A and was then
 * reused for B, so its tag is B; when A's result arrives, "B" differs from "A" and the result is
 * ignored. A view with no tag accepts the result.
 */
package com.mobile.xilibuy.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

// 只有控件的tag仍对应该url时才处理加载结果
class ViewTagCallback implements ImageCallback {

    final ImageLoader imageLoader;
    private final ImageView imageView;
    private final String url;
    private final ViewLoadCallback callback;

    ViewTagCallback(ImageLoader imageLoader, ImageView imageView, String url, ViewLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.imageView = imageView;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, String url, ImageLoadOptions result) {
        // Compares against the URL stored at creation, not the url argument.
        Object tagObject = imageView.getTag(imageLoader.placeholderResId);
        if (tagObject == null || tagObject.equals(this.url)) {
            // A ViewLoadCallback also receives failures, as a null bitmap; without one, a null
            // bitmap leaves the fallback image in place.
            if(callback != null) {
                callback.onImageLoaded(bitmap, imageView, this.url, result);
            } else if(bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
