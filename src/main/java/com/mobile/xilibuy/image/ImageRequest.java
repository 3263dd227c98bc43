/*
 * Carries one load's callback and URL from LoadTask to ResultHandler as a Message object.
 * setResult writes the bitmap and options before the message is sent.
 */
package com.mobile.xilibuy.image;

import android.graphics.Bitmap;

class ImageRequest {

    ImageCallback callback;
    String url;
    ImageLoadOptions result;
    Bitmap bitmap;

    public ImageRequest(ImageCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public void setResult(Bitmap bitmap, ImageLoadOptions result) {
        this.bitmap = bitmap;
        this.result = result;
    }
}
