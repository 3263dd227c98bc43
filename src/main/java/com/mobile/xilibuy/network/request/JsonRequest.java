/*
 * Runs a JSON request against the HTTP worker and routes the outcome to a ResponseListener.
 * executeRequest builds the URL, records it on a BaseResponseHandler listener, opens a connection,
 * writes the JSON params as the body for POST, checks the status and passes the entity to the
 * listener's onSuccess. Every failure path goes through showError, which may toast and then calls
 * onFailure, which forwards to the listener. Once a connection is opened, it is closed whether the
 * request succeeds or fails.
 */
package com.mobile.xilibuy.network.request;

import android.text.TextUtils;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.common.ToastUtils;
import com.mobile.xilibuy.log.Logger;
import com.mobile.xilibuy.net.http.ApiResponse;
import com.mobile.xilibuy.network.response.BaseResponseHandler;
import com.mobile.xilibuy.network.response.ResponseListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class JsonRequest extends BaseRequest {
    private ResponseListener responseListener;

    /**
     * 构造方法
     *
     * @param responseListener 返回结果回调
     */
    public JsonRequest(ResponseListener responseListener) {
        this.responseListener = responseListener;
        // Subclasses get the no-network toast by default; showErrorToast stays false unless a
        // subclass sets it.
        setShowNoNetToast(true);
    }

    public abstract JSONObject getParams();

    public void onConnected(ApiResponse connection) {
    }

    protected void handleEntity(HttpEntity entity) {
        if (responseListener != null) {
            responseListener.onSuccess(entity, args);
        }
    }

    @Override
    protected void executeRequest(boolean post) {
        long time = System.currentTimeMillis();
        // Stays -1 until the status is read, so failures before that point are reported with -1.
        int responseCode = -1;
        ApiResponse conn = null;
        try {
            StringBuffer urlBuffer = new StringBuffer();
            String url = getUrl();
            urlBuffer.append(url);
            recordUrl(url);
            JSONObject params = getParams();
            // A POST sends params in the body; a GET has them appended to the URL.
            if (!post && params != null) {
                urlBuffer.append(buildQuery(params));
            }
            Logger.debug(this, "*****(" + (post ? "Post" : "Get") + ") URL : " + urlBuffer.toString());
            conn = requestQueue.newRequest(urlBuffer.toString(), post);
            // The hook runs before the null check, so an override receives null when no connection
            // was created.
            onConnected(conn);
            if (conn != null) {
                if (post) {
                    if (params == null) {
                        // Thrown inside the try, so the generic Exception branch catches it and
                        // reports showError(-1, "Exception") instead of letting it escape the
                        // thread.
                        throw new RuntimeException(
                                "Request params may not be null in post method.");
                    }
                    String bodyParam = getBodyParam();
                    if (TextUtils.isEmpty(bodyParam)) {
                        conn.handleJson(params);
                    } else {
                        conn.handleJsonWithTag(params, bodyParam);
                    }
                }
                Logger.debug(this, "*****Request Param Time : "
                        + (System.currentTimeMillis() - time));
                long requestStart = System.currentTimeMillis();
                responseCode = conn.getStatusCode();
                Logger.debug(this, "*****Request Time : "
                        + (System.currentTimeMillis() - requestStart));
                long parseStart = System.currentTimeMillis();
                Logger.error(this, "*****Response Code : " + responseCode);
                // If checkStatus throws, the entity is never handed to the listener and the
                // exception goes to the matching catch below.
                conn.checkStatus(responseCode);
                handleEntity(conn.getEntity());
                Logger.debug(this, "*****Parse Time : "
                        + (System.currentTimeMillis() - parseStart));
            } else {
                throw new IOException("conn is null;");
            }
        } catch (ConnectTimeoutException e1) {
            showError(responseCode, "SocketTimeoutException");
            Logger.warnTrace("SocketTimeoutException", e1);
        } catch (SocketTimeoutException e) {
            showError(responseCode, "SocketTimeoutException");
            Logger.warnTrace("SocketTimeoutException", e);
        } catch (IOException e) {
            showError(responseCode, e.toString());
            Logger.warnTrace("IOException", e);
        } catch (Exception e) {
            showError(responseCode, "Exception");
            Logger.warnTrace("Exception", e);
        } catch (OutOfMemoryError e) {
            showError(responseCode, "Exception");
            Logger.warnTrace("OutOfMemoryError", e);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (IOException e) {
                    // A close failure also reports through showError, so the listener may get
                    // onFailure after onSuccess, or a second onFailure after an earlier one.
                    showError(responseCode, "close IOException");
                    Logger.warnTrace("IOException", e);
                }
            }
        }
        Logger.debug(this, "*****Time Slide : "
                + (System.currentTimeMillis() - time));
    }

    /**
     * 显示错误消息
     */
    protected void showError(int responseCode, String errorMsg) {
        // The toast text is the network error string followed by a bracketed code picked from the
        // response code; any status other than 404 or 500, including -1 when no status was read,
        // takes the default branch. onFailure runs whether or not the toast is shown.
        if (showErrorToast) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(XLBuyApplication.getInstance().getString(
                    R.string.network_neterror));
            errorBuilder.append("(1,10");
            switch (responseCode) {
                case 404:
                    errorBuilder.append("400");
                    break;
                case 500:
                    errorBuilder.append("500");
                    break;
                default:
                    errorBuilder.append("600");
                    break;
            }
            errorBuilder.append(")");
            ToastUtils.showToast(errorBuilder.toString());
            Logger.debug(this, "network error");
        }
        onFailure(responseCode, errorMsg);
    }

    protected void recordUrl(String url) {
        // Only a BaseResponseHandler listener can store the URL; other listener types are left
        // untouched.
        if (responseListener != null
                && responseListener instanceof BaseResponseHandler) {
            ((BaseResponseHandler) responseListener).setUrl(url);
        }
    }

    /**
     * Sends the whole JSON object as a single jsonString query parameter, so params {"a":1} give
     * ?jsonString={"a":1}. The check is for a length above 1 because the leading '?' already takes
     * one character, so only later pairs get an '&'.
     */
    protected String buildQuery(JSONObject params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("jsonString", params.toString()));
        StringBuffer sb = new StringBuffer();
        if (nameValuePairs != null) {
            if (nameValuePairs.size() > 0) {
                // 第一个变量和baseUrl之间有一个 ?
                sb.append('?');
            }
            for (NameValuePair param : nameValuePairs) {
                if (sb.length() > 1) {
                    sb.append('&');
                }
                sb.append(param.getName());
                sb.append('=');
                sb.append(param.getValue());
            }
        }
        return sb.toString();
    }

    @Override
    protected void onFailure(int responseCode, String errorMsg) {
        if (responseListener != null) {
            responseListener.onFailure(responseCode, errorMsg, args);
        }
    }

    /**
     * An empty value makes POST bodies go through handleJson; a non-empty override selects
     * handleJsonWithTag with this value.
     */
    public String getBodyParam() {
        return "";
    }
}
