/*
 * Binds network images to ImageView widgets, using a memory map from URL to SoftReference of
 * Bitmap. Each call tags the view with its URL and shows a cached bitmap at once when there is
 * one. Otherwise it shows the fallback resource while AsyncImageLoader loads in the background.
 * The late result goes through ViewTagCallback, which checks the tag so a reused view never shows
 * another URL's image. clearCache frees the cached bitmaps and stops the loader for good.
 */
package com.mobile.xilibuy.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mobile.xilibuy.R;

import java.util.HashMap;

public class ImageLoader {
    /**
     *图片缓存表
     */
    private HashMap memoryCache = new HashMap();

    private AsyncImageLoader loader;

    /**
     * Also serves as the key of the view tag that ViewTagCallback reads back.
     */
    int placeholderResId = 0;


    /**
     * 直接构造，图片加载失败时显示占位图片
     */
    public ImageLoader(Context context) {
        this(context, R.drawable.logo);
    }

    /**
     * 直接构造，图片加载失败时显示占位图片
     *
     * @param placeholderResId 占位图片的资源id
     */
    public ImageLoader(Context context, int placeholderResId) {
        loader = new AsyncImageLoader(context);
        this.placeholderResId = placeholderResId;
    }

    /**
     * 页面destroy时调用
     * 防止内存泄露
     */
    public void clearCache() {
        // Afterwards the loader's pool is shut down and the map is empty, so this ImageLoader only
        // shows fallback images; make a new one to load again.
        loader.recycleBitmaps(memoryCache);
    }

    /**
     * 从网络上加载图片展示到imageView上下，加载失败时展示placeholder
     *
     * @param imageUrl  图片地址
     * @param imageView imageView
     */
    public void displayImage(String imageUrl, ImageView imageView) {
        displayImage(imageUrl, imageView, placeholderResId);
    }

    /**
     * 从网络上加载图片展示到imageView上下
     *
     * @param url          图片地址
     * @param imageView
     * @param defaultResId 加载失败时展示的图片id
     */
    public void displayImage(String url, ImageView imageView, int defaultResId) {
        displayImage(url, imageView, defaultResId, null);
    }

    /**
     * 从网络上加载图片展示到imageView上下
     *
     * @param url            图片地址
     * @param imageView
     * @param defaultResId   默认占位图片
     * @param viewLoadCallback 图片加载回调
     */
    public void displayImage(String url, ImageView imageView, int defaultResId, ViewLoadCallback viewLoadCallback) {
        if ((imageView != null) && !TextUtils.isEmpty(url)) {
            // 给控件设置tag
            // 异步加载完成的callback判断tag是否相同以决定显不显示图片
            imageView.setTag(placeholderResId, url);
            ViewTagCallback viewTagCallback = new ViewTagCallback(this, imageView, url, viewLoadCallback);
            Bitmap bitmap = loader.loadImage(true, memoryCache, url, viewTagCallback);
            if (bitmap != null) {
                // 0L is passed for a memory hit; LoadTask passes -1L for a disk hit, and
                // loadBitmap passes the download time.
                ImageLoadOptions options = new ImageLoadOptions(0L);
                // A supplied ViewLoadCallback takes over display, so the view is not set here.
                if(viewLoadCallback != null) {
                    viewLoadCallback.onImageLoaded(bitmap, imageView, url, options);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                // A fallback id of 0 or less leaves whatever the view already showed.
                if (defaultResId > 0) {
                    imageView.setImageResource(defaultResId);
                }
            }
        }
    }
}
