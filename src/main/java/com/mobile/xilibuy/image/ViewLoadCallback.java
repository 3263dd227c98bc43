/*
 * Lets a caller put a loaded bitmap on its view itself; the bitmap is null when the load failed.
 */
package com.mobile.xilibuy.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ViewLoadCallback {
    void onImageLoaded(Bitmap bitmap, View view, String imageUrl, ImageLoadOptions options);
}
