package com.mobile.xilibuy.image;

/**
 * Result of one image load: load time in ms (0 memory hit, -1 cache file, -2 unfinished),
 * HTTP status and error text.
 */
public class ImageLoadOptions {
    long loadTime;
    int responseCode;
    String errorMessage;

    public ImageLoadOptions(long loadTime) {
        this(loadTime, 0, "");
    }

    public ImageLoadOptions(long loadTime, int responseCode, String errorMessage) {
        this.loadTime = loadTime;
        this.responseCode = responseCode;
        this.errorMessage = errorMessage;
    }
}
