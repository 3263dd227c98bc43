/*
 * Delivers load results on the handler's thread by unwrapping the ImageRequest and calling its
 * callback: with the bitmap for what 0, with null otherwise. The loader is held weakly, so queued
 * messages do not keep it alive, and messages arriving after it has been collected are dropped.
 */
package com.mobile.xilibuy.image;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ResultHandler extends Handler {

    WeakReference loaderRef;

    public ResultHandler(AsyncImageLoader asyncImageLoader) {
        this.loaderRef = new WeakReference(asyncImageLoader);
    }

    @Override
    public void handleMessage(Message message) {
        AsyncImageLoader aLoader = (AsyncImageLoader) loaderRef.get();
        if (aLoader==null) {
            return;
        }

        ImageRequest imageRequest = (ImageRequest) message.obj;
        ImageCallback callback = imageRequest.callback;
        if(null == callback){
            return;
        }
        if (message.what == 0)
            callback.onLoadComplete(imageRequest.bitmap, imageRequest.url, imageRequest.result);
        else
            callback.onLoadComplete(null, imageRequest.url, imageRequest.result);

    }
}
