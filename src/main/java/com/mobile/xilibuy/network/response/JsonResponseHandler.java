/*
 * Reads an HTTP entity as a JSON object and hands it to onJsonSuccess, or calls handleFailure with
 * -1 and the parser error text. onSuccess and onFailure are final, so subclasses only implement
 * the two abstract callbacks.
 */
package com.mobile.xilibuy.network.response;

import android.text.TextUtils;

import com.mobile.xilibuy.R;
import com.mobile.xilibuy.XLBuyApplication;
import com.mobile.xilibuy.common.BitmapUtils;
import com.mobile.xilibuy.log.Logger;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class JsonResponseHandler implements ResponseListener {
    protected abstract void onJsonSuccess(JSONObject json, Object... args);

    /**
     * 错误回调
     *
     * @param responseCode http状态码
     * @param errorMsg     错误信息
     */
    protected abstract void handleFailure(int responseCode, String errorMsg,
                                          Object... args);


    @Override
    public final void onFailure(int responseCode, String errorMsg, Object... args) {
        handleFailure(responseCode, errorMsg, args);
    }

    @Override
    public final void onSuccess(HttpEntity entity, Object... args) {
        if (entity != null) {
            try {
                String result;
                Header contentEncoding = entity.getContentEncoding();
                // The body is gunzipped only when Content-Encoding is gzip, compared without
                // regard to case; otherwise it is decoded as UTF-8.
                if (contentEncoding != null
                        && "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
                    result = BitmapUtils.readString(new GZIPInputStream(entity.getContent()));
                } else {
                    result = EntityUtils.toString(entity, "UTF-8");
                }
                // an empty body falls through to the failure callback
                if (!TextUtils.isEmpty(result)) {
                    Logger.debug(this, result.replace("\r", "").replace("\n", ""));
                    onJsonSuccess(new JSONObject(result), args);
                    // The return skips the failure call below, but the finally block still
                    // consumes the entity first.
                    return;
                }
            } catch (Exception e) {
                Logger.errorTrace(this, e);
            } finally {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    Logger.errorTrace(this, e);
                }
            }
        }

        // Reached for a null entity, an empty body or any caught exception.
        handleFailure(-1,
                XLBuyApplication.getInstance().getResources().getString(R.string.network_parser_error), args);
    }

    public void onUrls(String... urls) {
    }
}
