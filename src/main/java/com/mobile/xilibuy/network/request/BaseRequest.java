/*
 * Base for HTTP requests: a subclass supplies the base URL, the path and how the request runs.
 * startRequest either fails at once when no network is reported, or hands the request to the
 * application executor on a RequestThread. The HTTP worker timeout is set in the constructor,
 * before any subclass constructor body runs.
 */
package com.mobile.xilibuy.network.request;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.app.AppContext;
import com.mobile.xilibuy.common.AppEnvironment;
import com.mobile.xilibuy.common.NetworkUtils;
import com.mobile.xilibuy.common.ToastUtils;
import com.mobile.xilibuy.log.Logger;
import com.mobile.xilibuy.net.http.RequestFactory;

public abstract class BaseRequest {
    protected boolean cancelled = false;
    protected Object[] args;
    private boolean showNoNetToast = false;
    protected boolean showErrorToast = false;
    protected RequestFactory requestQueue = AppContext.getInstance().getHttpWorker();

    public BaseRequest() {
        // getTimeout is called from this constructor, so an override runs before the subclass's
        // own fields are assigned and must not depend on them.
        requestQueue.setTimeout(getTimeout());
    }

    protected int getTimeout() {
        return 30000;
    }

    public abstract String getBaseUrl();

    public abstract String getPath();

    protected abstract void executeRequest(boolean post);

    public String getUrl() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(getBaseUrl());
        urlBuffer.append(getPath());
        return urlBuffer.toString();
    }

    public void setShowNoNetToast(boolean showNoNetToast) {
        this.showNoNetToast = showNoNetToast;
    }

    /**
     * Returns null when offline, and in that case onFailure(0, ...) is called synchronously on the
     * caller's thread. Otherwise the returned thread is given to the executor as a Runnable rather
     * than started directly.
     */
    public Thread startRequest() {
        Thread requestThread = null;
        if (!isNetworkAvailable()) {
            if (showNoNetToast) {
                ToastUtils.showToast(R.string.network_withoutnet);
            }
            onFailure(0, XLBuyApplication.getInstance().getResources().getString(R.string.get_intent_fail));
        } else {
            requestThread = new RequestThread(this);
            AppContext.getInstance().getExecutor().execute(requestThread);
        }
        return requestThread;
    }

    protected boolean isNetworkAvailable() {
        boolean availible = AppEnvironment.getNetworkInfo(XLBuyApplication.getInstance()) != null;
        Logger.debug(this, "network state：the network is "
                + (availible ? "" : "not ") + "active");
        Logger.debug(this, "network state：the network type is "
                + NetworkUtils.getNetworkType(XLBuyApplication.getInstance()));
        return availible;
    }

    protected abstract void onFailure(int responseCode, String errorMsg);
}
