/*
 * Tells whether a cache file is usable: it must exist and be non-empty. An empty file is deleted
 * on the spot, so LoadTask falls back to the network and SaveTask writes it again.
 */
package com.mobile.xilibuy.image;

import com.mobile.xilibuy.common.StoragePaths;
import com.mobile.xilibuy.log.Logger;

import java.io.File;

public class CacheFiles{
    public static final String cacheDir = StoragePaths.getCacheDir();
    /**
     * 文件存在且非空返回true,空文件会被删除
     * @param path
     * @return
     */
    public static boolean isFileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.length() == 0) {
                if (!file.delete()) {
                    Logger.error("isExists", "文件删除失败");
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
