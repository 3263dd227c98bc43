/*
 * Adapts ResponseListener calls to an optional EntityCallback and keeps the request URL set by
 * JsonRequest. With no callback set, success and failure are both ignored.
 */
package com.mobile.xilibuy.network.response;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.common.ToastUtils;
import com.mobile.xilibuy.log.Logger;

import org.apache.http.HttpEntity;

public abstract class BaseResponseHandler implements ResponseListener {
    private EntityCallback callback;
    protected boolean showErrorToast = true;
    protected String url;

    @Override
    public void onFailure(int responseCode, String errorMsg, Object... args) {
        if (callback != null) {
            callback.onFailure(responseCode, errorMsg, args);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(EntityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpEntity entity, Object... args) {
        if (callback != null) {
            // An exception thrown by the callback while handling the entity becomes
            // onFailure(-1000, "PARSE ERROR : " plus the callback class name). That same callback
            // then receives a failure, after an optional parser-error toast.
            try {
                callback.onSuccess(entity, args);
            } catch (Exception e) {
                if (showErrorToast) {
                    ToastUtils.showToast(R.string.network_parser_error);
                }
                onFailure(-1000, "PARSE ERROR : " + callback.getClass().getName());
                Logger.errorTrace(this, e);
            }
        }
    }
}
