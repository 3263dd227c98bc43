/*
 * Selects memory-only caching, or memory plus the disk cache.
 */
package com.mobile.xilibuy.image;

public enum CacheMode{
    ONLY_MEMORY,MEMORY_SDCARD
}
