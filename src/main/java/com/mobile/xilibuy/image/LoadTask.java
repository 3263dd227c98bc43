/*
 * Runs one image load on a pool thread. In MEMORY_SDCARD mode it first tries the disk cache file;
 * if that yields nothing, it calls AsyncImageLoader.loadBitmap. On success it posts the
 * ImageRequest to the loader's ResultHandler with what 0 and stores the bitmap in the shared map.
 * A null bitmap or an exception posts what 1.
 */
package com.mobile.xilibuy.image;

import android.graphics.Bitmap;
import android.os.Message;

import com.mobile.xilibuy.common.BitmapUtils;
import com.mobile.xilibuy.log.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;

class LoadTask implements Runnable {
    final AsyncImageLoader loader;
    private final ImageCallback callback;
    private final String url;
    private final boolean useFileDecoder;// 加载本地图片时是否用FileBitmapDecoder解码
    private final HashMap cache;

	LoadTask(AsyncImageLoader loader, ImageCallback callback, String url, boolean useFileDecoder, HashMap cache){
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.useFileDecoder = useFileDecoder;
		this.cache = cache;
	}
	@Override
	public void run() {
		ImageRequest imageRequest = new ImageRequest(callback, url);
		// Pool threads are reused, so the priority is set again on each run.
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
		try {
            Bitmap bitmap = null;
			// 看看能不能从本地图片缓存中获取图片,如果获取到,加载给callback
			String cachePath = loader.getCachePath(url);
            // A missing or empty file skips the disk branch, and isFileExists deletes an empty
            // one.
            if (loader.cacheMode == CacheMode.MEMORY_SDCARD && CacheFiles.isFileExists(cachePath)) {
                if(useFileDecoder){
                    bitmap = FileBitmapDecoder.decodeFile(cachePath);
                }else {
                    bitmap = BitmapUtils.loadLocalBitmap(cachePath);
                }
				// -1L is recorded for a disk hit. If decoding gave null, loadBitmap below replaces
				// this, except on a non-200 reply.
				imageRequest.setResult(bitmap, new ImageLoadOptions(-1L));
			}
            // 本地没有获取到图片时,从网络加载
            if(bitmap == null){
                // A disk file that decodes to null also leads to a download.
                bitmap = loader.loadBitmap(imageRequest);
            }
			// bitmap有值,表示从本地缓存获取到或者从网络上下载到
			if (bitmap!=null) {
				// The message goes out before the map is updated, so the callback may run before
				// the bitmap is cached.
				Message msg = loader.handler.obtainMessage();
				msg.what = 0;
				msg.obj = imageRequest;
				loader.handler.sendMessage(msg);
				if (cache!=null) {
					// Under the loader's lock, as recycleBitmaps walks the map under it.
					synchronized (loader) {
						cache.put(url, new SoftReference<Bitmap>(bitmap));
					}
				}
				return;
			}
		} catch (Exception e) {
			// Exceptions from the path lookup or the disk decode land here and are reported as a
			// failure.
			Logger.error("AsyncImageLoader", e.getMessage());
		}

		// 从本地和网络都查不到图片,返回失败信息
		Message msg = loader.handler.obtainMessage();
		// Reached when both sources gave null or an exception was thrown; the request's result is
		// still null if nothing called setResult.
		msg.what = 1;
		msg.obj = imageRequest;
		loader.handler.sendMessage(msg);
		String errorMessage = "get fail : " + url;
		Logger.error("AsyncImageLoader", errorMessage);
	}

}
