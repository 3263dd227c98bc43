/*
 * Receives the outcome of a load: the bitmap or null, its URL, and load options.
 */
package com.mobile.xilibuy.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    public void onLoadComplete(Bitmap bitmap, String url, ImageLoadOptions result);
}
