/*
 * Builds app storage paths under the external storage root. Images go in xilibuy.buy/image and the
 * cache in image/cache below it, and both paths are rebuilt on every call.
 */
package com.mobile.xilibuy.common;

import android.os.Environment;

/**
 * 存储路径相关信息
 */
public class StoragePaths
{

    /**
     * @return 缓存相关文件的路径
     */
    public static String getCacheDir() {
        return getImageDir() + "/cache";
    }

    /**
     * @return 图片相关文件的路径
     */
    public static String getImageDir() {
        return Environment.getExternalStorageDirectory()
                + "/xilibuy.buy"
                + "/image";
    }
}
