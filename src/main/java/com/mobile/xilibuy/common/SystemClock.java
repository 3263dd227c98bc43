/*
 * Clock backed by System.currentTimeMillis, giving wall-clock milliseconds since the epoch.
 */
package com.mobile.xilibuy.common;

/**
 * 系统时间的时钟的实现类
 */
public class SystemClock implements Clock
{
    /**
     * @return 当前系统时间的毫秒数
     */
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
