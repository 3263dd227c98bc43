/*
 * Runs on its own thread, started by saveBitmapAsync. It maps the URL to its cache path and writes
 * the bytes only in MEMORY_SDCARD mode and only when no non-empty file is there yet, so the first
 * complete save for a URL is kept.
 */
package com.mobile.xilibuy.image;

import com.mobile.xilibuy.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes downloaded image data to the cache file
 */
class SaveTask implements Runnable {
	/**
	 * Holds the image URL, not a file path; getCachePath turns it into one.
	 */
	private final String path;
    private final byte[] imageData;
    final AsyncImageLoader loader;

	SaveTask(AsyncImageLoader loader, String path, byte[] imageData) {
		this.loader = loader;
		this.path = path;
		this.imageData = imageData;
	}

	@Override
	public void run() {
		// isFileExists also deletes an empty file left by an earlier attempt, so such a file gets
		// rewritten.
		String cachePath = loader.getCachePath(path);
		if (loader.cacheMode == CacheMode.MEMORY_SDCARD
				&& !CacheFiles.isFileExists(cachePath)) {
			FileOutputStream outputStream = null;
			File file = new File(cachePath.trim());
            File parent = file.getParentFile();
            // Missing parent folders are created, which matters when generateFileName keeps the
            // slashes of a short URL.
            if(null!=parent && !parent.exists() ){
                parent.mkdirs();
            }

            try {
                outputStream = new FileOutputStream(file);
                if(null == outputStream){
                    return;
                }
                outputStream.write(imageData);
                outputStream.close();
            }catch (FileNotFoundException e) {
                Logger.error("AsyncImageLoader", e.getMessage());
            }catch (IOException e){
                // On a write error the stream is closed and the partial file is deleted, so a
                // later isFileExists check cannot take it for a complete image.
                Logger.error("AsyncImageLoader", e.getMessage());
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    Logger.error("AsyncImageLoader", e1.getMessage());
                }
                file.delete();
            }
		}
	}
}
