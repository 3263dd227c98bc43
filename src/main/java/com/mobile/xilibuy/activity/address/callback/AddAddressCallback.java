/*
 * Submits a new address and reports the outcome to a Handler. onUrls fills an AddAddressRequest
 * from four strings and starts it, with this object as its listener. The reply then reaches
 * onJsonSuccess, or handleFailure if the request fails, and each posts exactly one message: what
 * 38 on code "1", 5 on "-100", and 39 otherwise.
 */
package com.mobile.xilibuy.activity.address.callback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.mobile.xilibuy.activity.address.request.AddAddressRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

public class AddAddressCallback extends JsonResponseHandler {

    private Handler handler;

    public AddAddressCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void onJsonSuccess(JSONObject jsonObject, Object... args) {
        // optString gives "" when "code" is missing, so such a reply takes the error branch and
        // posts what 39.
        final String status = jsonObject.optString("code");

        if ("1".equals(status)) {
            Message msg = handler.obtainMessage();
            msg.what = 38;
            handler.sendMessage(msg);
        } else if ("-100".equals(status)) {
            handler.sendEmptyMessage(5);
        } else {
            final String message = jsonObject.optString("msg");
            Message msg = handler.obtainMessage();
            msg.obj = message;
            msg.what = 39;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onUrls(String... args) {
        // Args go through in the order name, phone, street, postcode; fewer than four makes
        // setAddressInfo throw ArrayIndexOutOfBoundsException.
        AddAddressRequest request = new AddAddressRequest(this);
        request.setAddressInfo(args);
        request.startRequest();
    }

    @Override
    protected void handleFailure(int responseCode, String errorMsg, Object... args) {
        Message msg = handler.obtainMessage();
        msg.obj = "";
        msg.what = 39;
        handler.sendMessage(msg);
    }
}
