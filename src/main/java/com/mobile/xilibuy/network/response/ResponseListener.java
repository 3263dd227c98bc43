package com.mobile.xilibuy.network.response;

import org.apache.http.HttpEntity;

/**
 * Callback pair for one HTTP exchange: either the response entity or a status code and message,
 * each with the request's args.
 */
public interface ResponseListener {
    void onSuccess(HttpEntity entity, Object... args);

    /**
     * 错误回调
     *
     * @param responseCode http状态码
     * @param errorMsg     错误信息
     */
    void onFailure(int responseCode, String errorMsg, Object... args);
}
