package com.mobile.xilibuy.common;

/**
 * 时钟接口。通过该接口可以获取当前操作系统的时间，以毫秒为单位。
 */
public interface Clock
{
    /**
     * @return 返回操作系统中从UTC 1970年1月1日零时整开始经过的毫秒数。
     */
    long now();
}
